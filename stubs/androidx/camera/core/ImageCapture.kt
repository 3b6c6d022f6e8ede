// Stand-in for CameraX (androidx.camera, not served by the registries here): a plain camera whose
// frames come from an image file a person gives, named by the system property "camera.image".
package androidx.camera.core

import android.graphics.Bitmap
import android.util.Size
import java.io.File
import java.util.concurrent.Executor

/**
 * Keeps the camera's latest frame and serves takePicture from it, either as an image or as a JPEG
 * file.
 */
class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) :
    Exception(message, cause)

class ImageCapture private constructor(val flashMode: Int, val jpegQuality: Int) : UseCase() {

    @Volatile
    private var lastFrame: Bitmap? = null

    override fun onFrame(frame: Bitmap) {
        lastFrame = frame
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {
            image.close()
        }

        open fun onError(exception: ImageCaptureException) {}
    }

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    class OutputFileResults internal constructor(val savedUri: android.net.Uri?)

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        // Gives the last frame pushed rather than taking a new picture, and flash mode is ignored,
        // unlike CameraX.
        val frame = lastFrame
        executor.execute {
            if (frame == null) {
                callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "No frame from the camera", null))
            } else {
                callback.onCaptureSuccess(BitmapImageProxy(frame))
            }
        }
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val frame = lastFrame
        executor.execute {
            if (frame == null) {
                callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "No frame from the camera", null))
                return@execute
            }
            try {
                options.file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, jpegQuality, it) }
                callback.onImageSaved(OutputFileResults(android.net.Uri.fromFile(options.file)))
            } catch (e: Exception) {
                callback.onError(ImageCaptureException(ERROR_FILE_IO, "Cannot save the picture", e))
            }
        }
    }

    class Builder {
        private var flashMode = FLASH_MODE_OFF
        private var jpegQuality = 95
        private var captureMode = CAPTURE_MODE_MINIMIZE_LATENCY
        private var targetAspectRatio = 0
        private var targetResolution: Size? = null
        private var targetRotation = 0

        fun setJpegQuality(quality: Int) = apply { jpegQuality = quality }
        fun setFlashMode(mode: Int) = apply { flashMode = mode }
        fun setCaptureMode(mode: Int) = apply { captureMode = mode }
        fun setTargetAspectRatio(ratio: Int) = apply { targetAspectRatio = ratio }
        fun setTargetResolution(resolution: Size) = apply { targetResolution = resolution }
        fun setTargetRotation(rotation: Int) = apply { targetRotation = rotation }
        /**
         * Capture mode, aspect ratio, resolution and rotation are dropped here, though CameraX
         * applies them.
         */
        fun build() = ImageCapture(flashMode, jpegQuality)
    }

    companion object {
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val ERROR_FILE_IO = 1
        const val ERROR_CAMERA_CLOSED = 3
    }
}
