/*
 * Drives CameraX for the eKYC flow. setupCamera records the step, lens and lifecycle owner, and
 * builds an RGBA analysis use case. Its analyzer turns each frame into an upright bitmap and hands
 * it to the ID-card or liveness processor chosen by step. startCamera then fetches the camera
 * provider asynchronously and binds preview, still capture and, when present, that analyzer, so
 * setupCamera and setCameraViewFinder must come first. onResume restarts the camera and renews the
 * step's detection session, stopCamera drops the analyzer and unbinds everything, and takePhoto
 * delivers a captured still as a bitmap.
 */
package vn.renrirex.ekyc.internal_camera.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size
import android.widget.FrameLayout
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import vn.renrirex.ekyc.common.extension.rotateToStraight
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.detector.KLPDetectionListener
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.detector.KLPIDCardDetectionListener
import vn.renrirex.ekyc.core.manager.RenrirexDetectionManager
import vn.renrirex.ekyc.core.model.kyc.FrameData
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.services.CameraFacing
import vn.renrirex.ekyc.core.services.ICameraService
import vn.renrirex.ekyc.internal_camera.utils.CameraUtils

/**
 * When analysisManager is null, every analysis frame is closed without processing.
 */
class CameraServiceImpl constructor(
    private val context: Context,
    private var analysisManager: RenrirexDetectionManager? = null
) : ICameraService {
    private val TAG = CameraServiceImpl::class.java.simpleName
    private var imageCapture: ImageCapture? = null

    // by default, rear facing camera.
    private var lensFacing: CameraFacing = CameraFacing.REAR
    private var camera: Camera? = null
    /**
     * Built by setupCamera and cleared by stopCamera, so a later startCamera binds no analysis
     * until setupCamera runs again.
     */
    private var cameraAnalyzer: ImageAnalysis? = null
    private var currentStep: SDKStep? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Set only through setCameraViewFinder; startCamera's provider callback reads it, so that call
     * must come first.
     */
    private lateinit var viewFinder: PreviewView
    /**
     * Replaced on every setupCamera after the previous executor is shut down.
     */
    lateinit var cameraExecutor: ExecutorService
    private var lifecycleOwner: LifecycleOwner? = null


    /**
     * Builds a keep-latest analysis use case at the given resolution whose analyzer only closes
     * each frame for face or ID-card listeners; any other listener type yields null.
     */
    private fun setupAnalysis(sizeAnalysis: Size, cameraListener: KLPDetectionListener): ImageAnalysis? {
        val imgAnalyzer = ImageAnalysis
            .Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setTargetResolution(sizeAnalysis)
            .build()
        when(cameraListener) {
            is KLPFaceDetectionListener -> {
                imgAnalyzer.setAnalyzer(cameraExecutor, ImageAnalysis.Analyzer {
                    it.close()
                })
            }
            is KLPIDCardDetectionListener -> {
                imgAnalyzer.setAnalyzer(cameraExecutor, ImageAnalysis.Analyzer {
                    it.close()
                })
            }
            else -> {
                return null
            }
        }
        return imgAnalyzer
    }

    /**
     * Steps other than FRONT, BACK, SELFIE and LIVENESS, or a null step, renew no session.
     */
    override fun onResume() {
        startCamera()

        when (currentStep) {
            SDKStep.FRONT, SDKStep.BACK -> {
                analysisManager?.idCardDetection?.renewSession()
            }
            SDKStep.SELFIE, SDKStep.LIVENESS -> {
                analysisManager?.livenessDetection?.renewSession()
            }
            else -> {

            }
        }

    }

    override fun setCameraViewFinder(frameLayout: FrameLayout) {
        Log.v(TAG, "setCameraViewFinder ${frameLayout}")
        // Throws ClassCastException unless the layout passed in is a PreviewView.
        this.viewFinder = frameLayout as PreviewView
    }

    override fun setupCamera(
        lifecycleOwner: LifecycleOwner,
        sdkStep: SDKStep,
        lensFacing: CameraFacing,
        listener: KLPDetectionListener
    ) {
        currentStep = sdkStep
        this.lifecycleOwner = lifecycleOwner
        this.lensFacing = lensFacing
        // The old analyzer is detached before its executor is shut down, then a fresh
        // single-thread executor takes over; nothing is bound here, so startCamera must still run.
        cameraAnalyzer?.clearAnalyzer()
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        // RGBA_8888 output makes plane 0 a packed pixel buffer that matches the ARGB_8888 bitmap
        // filled below.
        cameraAnalyzer = ImageAnalysis.Builder()
            .setTargetResolution(Size(640, 480))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()
        // sdkStep is captured here, so the kind of processor stays fixed until setupCamera is
        // called again, while the processor itself is looked up again on each frame.
        cameraAnalyzer?.setAnalyzer(cameraExecutor, { imageProxy ->
            // Convert Image to Bitmap - Binding usage
            val processor = when (sdkStep) {
                SDKStep.FRONT, SDKStep.BACK -> {
                    analysisManager?.idCardDetection
                }
                SDKStep.SELFIE,  SDKStep.LIVENESS -> {
                    analysisManager?.livenessDetection
                }
                else -> {
                    null
                }
            }
            if (processor == null) {
                Log.v("analysisManager is null")
                // Closing is required: with KEEP_ONLY_LATEST the next frame is not delivered until
                // this one is closed.
                imageProxy.close()
                return@setAnalyzer
            }

            val bmp = Bitmap.createBitmap(
                imageProxy.width,
                imageProxy.height,
                Bitmap.Config.ARGB_8888
            )

            imageProxy.use {
                bmp.copyPixelsFromBuffer(imageProxy.planes[0].buffer)
            }

            /*
              rotate it to portrait/ landscape mode
             */
            val matrix = Matrix()
            // A rotation of 90 turns a 640x480 frame into a 480x640 bitmap; FrameData still
            // carries the raw degrees and a wall-clock timestamp.
            matrix.postRotate(imageProxy.imageInfo.rotationDegrees.toFloat())
            val bit = Bitmap.createBitmap(
                bmp,
                0,
                0,
                bmp.width,
                bmp.height,
                matrix,
                true
            )
            processor.process(
                FrameData(
                    bit,
                    imageProxy.imageInfo.rotationDegrees,
                    System.currentTimeMillis()
                )
            )
            imageProxy.close()
        })
    }

    /**
     * start a new camera
     */
    override fun startCamera() {
        // Without a lifecycle owner from setupCamera there is nothing to bind to, so this is a
        // no-op.
        if (lifecycleOwner == null) {
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The provider future completes asynchronously; this listener runs on the main thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // Select back camera as a default
            val cameraSelector = if (lensFacing == CameraFacing.REAR) {
                CameraSelector.DEFAULT_BACK_CAMERA
            } else {
                CameraSelector.DEFAULT_FRONT_CAMERA
            }

            Log.v(TAG, "start camera provider cameraSelector ${lensFacing.name}");
            // Build up builder
            val preview = Preview.Builder()
                .build()
            // Connect the preview with Physical Surface
            preview.setSurfaceProvider(viewFinder.surfaceProvider)

            // Image Capture
            val imageCaptureBuilder = ImageCapture.Builder()
                .setJpegQuality(85)
                .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            imageCapture = imageCaptureBuilder.build()
            try {
                // Must unbind the use-cases before rebinding them
                cameraProvider?.unbindAll()
                // Preview and capture are bound first so the camera's info is available to compute
                // zoom before analysis is added.
                camera = cameraProvider?.bindToLifecycle(
                    lifecycleOwner!!,
                    cameraSelector,
                    preview, imageCapture
                )

                // Zoom in when the camera's field of view is wider than 75 degrees
                camera?.let {
                    val zoom = CameraUtils.getCameraFov(it.cameraInfo)
                    if (zoom > 75f) {
                        // For example, a value of 90 gives a ratio of 1.2, narrowing the view
                        // toward 75.
                        val ratio = zoom / 75
                        camera?.cameraControl?.setZoomRatio(ratio)
                        Log.v("onCaptureSuccess Zoom Ratio $ratio")
                    }
                }
                cameraAnalyzer?.let {
                    // Binding again with the analyzer adds analysis alongside the already bound
                    // preview and capture, and replaces the camera reference.
                    camera = cameraProvider?.bindToLifecycle(
                        lifecycleOwner!!,
                        cameraSelector,
                        preview, imageCapture, it
                    )
                }
            } catch (exc: Exception) {
                // Binding failures are only logged; the camera may be left unbound.
                Log.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    override fun stopCamera() {
        // Because the analyzer is nulled, an onResume after this restarts preview and capture
        // without analysis.
        cameraAnalyzer?.clearAnalyzer()
        cameraAnalyzer = null
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraProvider?.unbindAll()
    }

    override fun takePhoto(
        callback: (Bitmap) -> Unit
    ) {
        // Before startCamera has built the capture use case, this returns without calling
        // callback.
        imageCapture ?: return

        // The result arrives on the main thread; there is no onError override, so a failed capture
        // never reaches callback.
        imageCapture!!.takePicture(
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // toBitmap decodes the capture and applies its rotation before
                    // rotateToStraight runs.
                    val bitmap = image.toBitmap()
                        .rotateToStraight(image.imageInfo.rotationDegrees)
                    callback(bitmap)
                    image.close()
                }
            }
        )
    }
}
