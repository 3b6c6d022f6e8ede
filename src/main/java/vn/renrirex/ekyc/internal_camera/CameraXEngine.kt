/*
 * Drives CameraX behind the CameraEngine interface. bind gets the process camera provider, clears
 * earlier bindings, builds preview, still-capture and YUV analysis use cases from a CameraConfig,
 * and binds all three to the given lifecycle owner. The owner, preview provider and config from
 * the latest bind are kept, so switchCamera can rebind with only the camera changed.
 * setImageAnalyzer and takePicture work on the use cases of the latest bind, so they need bind to
 * have run first. unbind drops those use cases.
 */
package vn.renrirex.ekyc.internal_camera

import android.content.Context
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.renrirex.ekyc.core.camera.CameraConfig
import vn.renrirex.ekyc.core.camera.CameraEngine
import vn.renrirex.ekyc.core.camera.CameraSelectorSpec
import vn.renrirex.ekyc.core.camera.FlashMode
import vn.renrirex.ekyc.core.camera.PhotoResult
import vn.renrirex.ekyc.core.camera.PhotoTarget
import vn.renrirex.ekyc.core.camera.PreviewSurfaceProvider

class CameraXEngine(
    private val appContext: Context
) : CameraEngine() {

    /**
     * Created on first use. Analyzer frames and capture callbacks are delivered on the main thread
     * through it.
     */
    private val mainExecutor: Executor by lazy { ContextCompat.getMainExecutor(appContext) }
    private var cameraProvider: ProcessCameraProvider? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var lastPreviewProvider: PreviewSurfaceProvider? = null
    /**
     * Replaced by every bind. switchCamera copies it so that only the camera field differs.
     */
    private var lastConfig: CameraConfig = CameraConfig()

    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var camera: Camera? = null

    private suspend fun ensureCameraProvider(context: Context): ProcessCameraProvider {
        // A cached provider is returned without suspending. Only a successful future result is
        // stored, so after a failure the next call asks again.
        cameraProvider?.let { return it }
        return suspendCancellableCoroutine { cont ->
            val future = ProcessCameraProvider.getInstance(context)
            future.addListener(
                {
                    try {
                        val provider = future.get()
                        cameraProvider = provider
                        cont.resume(provider)
                    } catch (t: Throwable) {
                        cont.resumeWithException(t)
                    }
                },
                ContextCompat.getMainExecutor(context)
            )
        }
    }

    override suspend fun bind(
        lifecycleOwner: LifecycleOwner,
        previewProvider: PreviewSurfaceProvider?,
        config: CameraConfig
    ) {
        this.lifecycleOwner = lifecycleOwner
        this.lastPreviewProvider = previewProvider
        this.lastConfig = config

        val provider = ensureCameraProvider(appContext)
        // Removes every use case bound before, including those from an earlier bind, so repeated
        // binds replace the old set instead of adding to it.
        provider.unbindAll()

        // Preview
        val previewBuilder = Preview.Builder().apply {
            config.targetAspectRatio?.let { v ->
                val ratio = v.toCameraX().let { if (it == -1) 0 else it }
                setTargetAspectRatio(ratio)
            }
            config.targetResolution?.let { setTargetResolution(it) }
            setTargetRotation(config.targetRotation)
        }
        val previewUseCase = previewBuilder.build()
        // A PreviewView supplies its own surfaceProvider and a bare Preview.SurfaceProvider is
        // used as is. Any other object, or a null provider, leaves the preview with no surface.
        when (val sp = previewProvider?.get()) {
            is PreviewView -> previewUseCase.setSurfaceProvider(sp.surfaceProvider)
            is Preview.SurfaceProvider -> previewUseCase.setSurfaceProvider(sp)
            else -> previewUseCase.setSurfaceProvider(null)
        }
        preview = previewUseCase

        // ImageCapture
        val captureBuilder = ImageCapture.Builder().apply {
            config.targetAspectRatio?.let { v ->
                val ratio = v.toCameraX().let { if (it == -1) 0 else it }
                setTargetAspectRatio(ratio)
            }
            config.targetResolution?.let { setTargetResolution(it) }
            setTargetRotation(config.targetRotation)
            setFlashMode(
                when (config.flash) {
                    FlashMode.AUTO -> ImageCapture.FLASH_MODE_AUTO
                    FlashMode.ON -> ImageCapture.FLASH_MODE_ON
                    FlashMode.OFF -> ImageCapture.FLASH_MODE_OFF
                }
            )
        }
        val capture = captureBuilder.build()
        imageCapture = capture

        // ImageAnalysis
        val analysisBuilder = ImageAnalysis.Builder().apply {
            setTargetRotation(config.targetRotation)
            // While the analyzer is busy, older frames are dropped and only the newest is handed
            // over next.
            setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
        }
        val analysis = analysisBuilder.build()
        imageAnalysis = analysis

        // Selector
        val selector = when (config.camera) {
            CameraSelectorSpec.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
            CameraSelectorSpec.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
        }

        // All three use cases are bound in one call, and the returned Camera is kept.
        camera = provider.bindToLifecycle(
            lifecycleOwner,
            selector,
            previewUseCase,
            capture,
            analysis
        )
    }

    fun setImageAnalyzer(analyzer: ImageAnalysis.Analyzer?) {
        // Does nothing before bind or after unbind, because imageAnalysis is null then.
        val analysis = imageAnalysis ?: return
        if (analyzer != null) {
            analysis.setAnalyzer(mainExecutor, analyzer)
        } else {
            analysis.clearAnalyzer()
        }
    }

    override suspend fun switchCamera(spec: CameraSelectorSpec): Boolean {
        val owner = lifecycleOwner ?: return false
        val prevProvider = lastPreviewProvider
        // Aspect ratio, resolution, rotation and flash from the last bind are reused, and only the
        // camera side changes.
        val newConfig = lastConfig.copy(camera = spec)
        return try {
            bind(owner, prevProvider, newConfig)
            true
        } catch (t: Throwable) {
            Log.e("CameraXEngine", "switchCamera failed", t)
            false
        }
    }

    override suspend fun takePicture(target: PhotoTarget): PhotoResult {
        // Throws IllegalStateException when no bind has built a capture use case.
        val cap = imageCapture ?: error("ImageCapture not bound")
        val outputOptions = when (target) {
            is PhotoTarget.FileTarget -> ImageCapture.OutputFileOptions.Builder(target.file).build()
        }
        return suspendCancellableCoroutine { cont ->
            cap.takePicture(
                outputOptions,
                mainExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exception: ImageCaptureException) {
                        // A cancelled continuation is not resumed with the error.
                        if (!cont.isCancelled) cont.resumeWithException(exception)
                    }

                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        val file = when (target) {
                            is PhotoTarget.FileTarget -> target.file
                        }
                        // The result carries the file from the target, not anything read from
                        // outputFileResults.
                        cont.resume(PhotoResult(file = file))
                    }
                }
            )
        }
    }

    override fun unbind() {
        // The provider itself is kept for the next bind. lifecycleOwner, lastPreviewProvider and
        // lastConfig are not cleared, so switchCamera after unbind still rebinds.
        cameraProvider?.unbindAll()
        preview = null
        imageCapture = null
        imageAnalysis = null
        camera = null
    }
}
