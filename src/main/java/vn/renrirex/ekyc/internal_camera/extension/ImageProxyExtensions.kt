/*
 * Turns a CameraX ImageProxy into an upright Bitmap: JPEG frames are decoded, other frames are
 * copied pixel by pixel, and the result is rotated by the frame's rotation degrees.
 */
package vn.renrirex.ekyc.internal_camera.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import androidx.camera.core.ImageProxy

/**
 * Rotate it to portrait/ landscape mode and convert it to a bitmap
 */
fun ImageProxy.toBitmap(): Bitmap {
    // Convert Image to Bitmap - Binding usage
    var bmp = Bitmap.createBitmap(
        width,
        height,
        Bitmap.Config.ARGB_8888
    )
    use {
        if (format == ImageFormat.JPEG) {
            val buffer = planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } else {
            // Non-JPEG frames are copied as packed pixels from the first plane into the
            // preallocated width-by-height ARGB_8888 bitmap.
            bmp.copyPixelsFromBuffer(planes[0].buffer)
        }
    }
    val matrix = Matrix()
    matrix.postRotate(imageInfo.rotationDegrees.toFloat())
    // A 90-degree rotation swaps the sides, so a 640x480 frame yields a 480x640 bitmap.
    val bit = Bitmap.createBitmap(
        bmp,
        0,
        0,
        bmp.width,
        bmp.height,
        matrix,
        true
    )
    return bit
}
