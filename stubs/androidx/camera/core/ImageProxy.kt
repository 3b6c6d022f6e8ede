// Stand-in for CameraX (androidx.camera, not served by the registries here): a plain camera whose
// frames come from an image file a person gives, named by the system property "camera.image".
package androidx.camera.core

import android.graphics.Bitmap
import android.media.Image
import java.nio.ByteBuffer

interface ImageProxy : AutoCloseable {
    val width: Int
    val height: Int
    val format: Int
    val planes: Array<PlaneProxy>
    val imageInfo: ImageInfo
    val image: Image?

    fun toBitmap(): Bitmap

    override fun close()

    interface PlaneProxy {
        val buffer: ByteBuffer
        val pixelStride: Int
        val rowStride: Int
    }
}

interface ImageInfo {
    val rotationDegrees: Int
    val timestamp: Long
}

/** A frame of the image file, as RGBA_8888 pixels in one plane. */
internal class BitmapImageProxy(private val bitmap: Bitmap) : ImageProxy {
    private var closed = false
    override val width: Int get() = bitmap.width
    override val height: Int get() = bitmap.height
    override val format: Int get() = android.graphics.PixelFormat.RGBA_8888
    // The frame as a media image of its size (what a text recognizer is handed)
    override val image: Image? get() = object : Image() {
        override fun getFormat(): Int = android.graphics.PixelFormat.RGBA_8888
        override fun getWidth(): Int = bitmap.width
        override fun getHeight(): Int = bitmap.height
        override fun getTimestamp(): Long = imageInfo.timestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = emptyArray<Image.Plane>()
        override fun close() {}
    }
    override val imageInfo: ImageInfo = object : ImageInfo {
        override val rotationDegrees: Int = 0
        override val timestamp: Long = System.nanoTime()
    }
    override val planes: Array<ImageProxy.PlaneProxy> by lazy {
        val buffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(buffer)
        buffer.rewind()
        arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
            override val buffer: ByteBuffer = buffer
            override val pixelStride: Int = 4
            override val rowStride: Int = bitmap.width * 4
        })
    }

    override fun toBitmap(): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)

    override fun close() {
        closed = true
    }
}
