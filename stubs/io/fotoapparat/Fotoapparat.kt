/*
 * Stand-in for io.fotoapparat:fotoapparat (not served by the registries here). There is no camera
 * device: the "camera" takes its picture from an image file a person names in the system property
 * "fotoapparat.picture" (or the environment variable FOTOAPPARAT_PICTURE). Only the members the app
 * calls are here.
 */
package io.fotoapparat

import android.content.Context
import android.graphics.BitmapFactory
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraView
import java.io.File

class Fotoapparat @JvmOverloads constructor(
    private val context: Context,
    private val view: CameraView,
    private val lensPosition: LensPositionSelector = back(),
    private val scaleType: ScaleType = ScaleType.CenterCrop,
    private val cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    private val cameraErrorCallback: (CameraException) -> Unit = {},
) {
    private var started = false

    /**
     * Opens the stand-in camera: picks the lens and the picture size from what the named image
     * offers. A missing image or a lens the selector refuses is reported to the error callback.
     */
    fun start() {
        val lens = lensPosition(listOf(LensPosition.Back, LensPosition.Front))
        if (lens == null) {
            cameraErrorCallback(CameraException("No camera lens matches the selector"))
            return
        }
        val file = pictureFile()
        if (file == null) {
            cameraErrorCallback(CameraException("No picture file: set the system property $PICTURE_PROPERTY to an image path"))
            return
        }
        val resolution = resolutionOf(file)
        if (resolution == null) {
            cameraErrorCallback(CameraException("Not a readable image: ${file.path}"))
            return
        }
        if (cameraConfiguration.pictureResolution(listOf(resolution)) == null) {
            cameraErrorCallback(CameraException("No picture size of the configuration fits ${resolution.width}x${resolution.height}: ${file.path}"))
            return
        }
        cameraConfiguration.previewResolution(listOf(resolution))
        view.scaleType = scaleType
        started = true
    }

    fun stop() {
        started = false
    }

    /**
     * Takes the picture: the named image file as it is now. Without a started camera or a readable
     * file the result is delivered as null.
     */
    fun takePicture(): PhotoResult {
        val file = if (started) pictureFile() else null
        return PhotoResult(file?.takeIf { resolutionOf(it) != null })
    }

    private fun pictureFile(): File? {
        val path = System.getProperty(PICTURE_PROPERTY) ?: System.getenv("FOTOAPPARAT_PICTURE")
        return path?.let { File(it) }?.takeIf { it.isFile }
    }

    private fun resolutionOf(file: File): Resolution? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        return if (options.outWidth > 0 && options.outHeight > 0) Resolution(options.outWidth, options.outHeight) else null
    }

    companion object {
        const val PICTURE_PROPERTY = "fotoapparat.picture"
    }
}
