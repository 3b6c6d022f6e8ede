/*
 * Converts bitmaps to and from Base64 JPEG text and prepares gallery images: getBitmapFromUri
 * reads the EXIF orientation, decodes the picture, rotates it upright, then scales it down by a
 * size-based factor, while crop maps a target box onto the source and cuts around a chosen center.
 */
package vn.renrirex.ekyc.common.extension

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlin.math.max

fun Bitmap.toBase64(): String {
    return Base64.encodeToString(convertToByteArray(this), Base64.DEFAULT)
}

fun base64ToBitmap(base64: String): Bitmap {
    // Strips a JPEG data-URI prefix if present, so both plain Base64 and such URIs decode.
    val bytes = Base64.decode(base64.replace("data:image/jpeg;base64,", ""), Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/**
 * Always JPEG, so any alpha channel is dropped; quality is 90 unless given.
 */
private fun convertToByteArray(bm: Bitmap, quality: Int = 90): ByteArray {
    val stream = ByteArrayOutputStream()
    bm.compress(Bitmap.CompressFormat.JPEG, quality, stream)
    return stream.toByteArray()
}

fun getBitmapFromUri(contentResolver: ContentResolver, uriActivityResult: Uri?): Bitmap? {
    // Yields null when the Uri is null, the stream cannot be opened, or decoding fails.
    return uriActivityResult?.let { uri ->
        contentResolver.openInputStream(uri)?.use { inp ->
            val exif = ExifInterface(inp)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three pure rotation tags are handled; mirrored orientations fall back to 0.
            val rotationAngle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            // Decode from a fresh stream: the EXIF reader has consumed the first one
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.let {
                it.rotateToStraight(rotationAngle)
            }?.let {
                it.resizeImageFromGallery()
            }
        }
    }
}

fun Bitmap.resizeImageFromGallery(): Bitmap {
    val bm = this
    // The smaller of the two factors wins, e.g. 4000x3000: width gives 3, height gives 2, so the
    // result is 2000x1500.
    val factor = minOf(
        when {
            bm.width > 6479 -> 6f
            bm.width > 5399 -> 5f
            bm.width > 4319 -> 4f
            bm.width > 3240 -> 3f
            bm.width > 2159 -> 2f
            bm.width >= 1619 -> 1.5f
            bm.width >= 1400 -> 1.3f
            else -> 1f
        },
        when {
            bm.height > 6479 -> 6f
            bm.height > 5399 -> 5f
            bm.height > 4319 -> 4f
            bm.height > 3240 -> 3f
            bm.height > 2159 -> 2f
            bm.height > 1619 -> 1.5f
            bm.height > 1400 -> 1.3f
            else -> 1f
        }
    )

    val width = (bm.width / factor).toInt()
    val height = (bm.height / factor).toInt()

    return Bitmap.createScaledBitmap(bm, width, height, true)
}

fun Bitmap.crop(
    widthCrop: Int,
    heightCrop: Int,
    horizontalCenterPercent: Float = 0.5f,
    verticalCenterPercent: Float = 0.5f
): Bitmap {
    if (
        !(0f <= horizontalCenterPercent && horizontalCenterPercent <= 1f &&
                0f <= verticalCenterPercent && verticalCenterPercent <= 1f)
    ) {
        throw IllegalArgumentException(
            "horizontalCenterPercent and verticalCenterPercent must be between 0.0f and 1.0f, inclusive."
        )
    }

    val srcBmp = this
    // An exact size match returns this same instance, not a copy.
    if (srcBmp.width == widthCrop && srcBmp.height == heightCrop) return srcBmp
    // The larger ratio maps the crop box into source pixels so it fits inside the source, e.g.
    // source 1000x500 and crop 200x200 give scale 0.4 and a 500x500 region.
    val scale = max(
        widthCrop / srcBmp.width.toFloat(),
        heightCrop / srcBmp.height.toFloat()
    )
    val width = (widthCrop / scale).toInt()
    val height = (heightCrop / scale).toInt()
    // With centers 0.5 in that example: x = 500 - 250 = 250, y = 250 - 250 = 0.
    val x = (srcBmp.width * horizontalCenterPercent - width / 2).toInt()
    val y = (srcBmp.height * verticalCenterPercent - height / 2).toInt()
    return Bitmap.createBitmap(
        srcBmp,
        x.coerceIn(0, srcBmp.width - width),
        y.coerceIn(0, srcBmp.height - height),
        width,
        height
    )
}

fun Bitmap.rotateToStraight(angle: Int, isMirror: Boolean = false): Bitmap {
    val matrix = Matrix().apply {
        // The mirror is pre-applied, so the flip happens before the rotation.
        if (isMirror) preScale(-1.0f, 1.0f)
        postRotate(angle.toFloat())
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}
