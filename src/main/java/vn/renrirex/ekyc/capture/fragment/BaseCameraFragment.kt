/*
 * Runs one photo-capture step. On resume it sets up the shared camera service for the step named
 * by the "txt" argument, then lets the user shoot, review, retry or confirm. Subclasses fill
 * params in setupParams, which runs before the base setup so setupViews and setupActions can use
 * it. A shot is kept in tmpBitmap until Retry clears it and restarts the camera, or Next stores it
 * as base64 in the SDK state and emits Confirm to the step's gateway. previewMode switches the
 * controls between the live and review layouts.
 */
package vn.renrirex.ekyc.capture.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.capture.extension.fadeIn
import vn.renrirex.ekyc.capture.extension.fadeOut
import vn.renrirex.ekyc.capture.extension.gone
import vn.renrirex.ekyc.capture.extension.invisible
import vn.renrirex.ekyc.capture.extension.scaleIn
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.capture.extension.visible
import vn.renrirex.ekyc.common.extension.toBase64
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.detector.KLPDetectionListener
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.services.CameraFacing
import vn.renrirex.ekyc.core.services.ICameraService

abstract class BaseCameraFragment<T : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : BaseFragment<T>(bindingInflater), KLPDetectionListener {

    val classTag = this::class.java.simpleName
    /**
     * Read once when the fragment is built, so every screen made from this class uses the same
     * camera service held by the SDK's gateway manager.
     */
    val cameraService: ICameraService = CaptureSDK.gatewayManager.cameraService
    lateinit var params: CameraFragmentParams

    /**
     * Holds the last captured photo. It is null while the live camera is shown and again after
     * Retry.
     */
    private var tmpBitmap: Bitmap? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Must come before super.onViewCreated, because BaseFragment.onViewCreated calls
        // setupViews and setupActions, and both read the lateinit params. In the other order,
        // Kotlin would throw UninitializedPropertyAccessException.
        setupParams()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Log.v("BaseCameraFragment", "onResume")

        // Null when no "txt" argument was passed. The facing check below then picks REAR, since
        // null matches neither "SELFIE" nor "LIVENESS". For example, "FRONT" (a card side) also
        // gets REAR.
        val type = arguments?.getString("txt")
        try {
            cameraService.setupCamera(
                this,
                SDKStep.fromName(type),
                if (type != "SELFIE" && type != "LIVENESS") CameraFacing.REAR else CameraFacing.FRONT,
                this)
            // The camera starts once it is set up for this step
            cameraService.onResume()
        } catch (e: Exception) {
            Log.e("error while setupCamera: ${e.message}")
            // Only SDKException closes the host activity with the error. Any other failure is only
            // logged, and the screen stays without a running camera.
            if (e is SDKException) {
                (requireActivity() as SDKHostActivity).finishWithError(e)
            }
        }
    }

    override fun setupActions() {
        params.ivCloseEKYC.setOnClickListener {
            onBackPressed()
        }
        params.btnRetry.setOnClickListener {
            // Cleared before previewMode(false) so the review image and Next no longer refer to
            // the discarded shot.
            tmpBitmap = null
            previewMode(false)
            cameraService.onResume()
        }
        params.btnNext.setOnClickListener {
            // The step's handler submits the photo kept for this side
            tmpBitmap?.let { photo ->
                val side = RenrirexSDKMediaType.fromName(arguments?.getString("txt").orEmpty())
                // The key is the media type parsed from the same "txt" argument that chose the
                // camera. A missing argument is parsed as an empty name.
                CaptureSDK.sdkState.stepCaptures += side to photo.toBase64()
            }
            // Confirm is emitted even if tmpBitmap is null. Next only fades in from
            // previewMode(true) when a bitmap exists, though.
            stepGateway.emitAction(UserAction.Confirm)
        }

        params.btnCapture.setOnClickListener {
            takePhoto()
        }
        // Consumes taps on the instruction text without doing anything
        params.tvInstruction.setOnClickListener { }
    }

    override fun setupViews() {
        with(params) {
            btnRetry.invisible()
            btnNext.invisible()
            tvError.invisible()

            // Color.parseColor throws IllegalArgumentException if the configured main colour
            // string is malformed.
            btnRetry.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.mainColor))

            cameraService.setCameraViewFinder(viewFinder)

            tvInstruction.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.mainColor))

            btnCapture.setBackgroundColorTintList(CaptureSDK.sdkConfig.sdkUI.mainColor)
        }
    }

    abstract fun setupParams()

    /**
     * Stops the preview and switches to the review layout. With no bitmap, only Retry and the
     * error text appear.
     */
    fun stopCamera() {
        cameraService.stopCamera()
        previewMode(true)
    }

    fun takePhoto() {
        // The callback sets tmpBitmap before calling stopCamera, so previewMode finds the new
        // photo and shows it with Next.
        cameraService.takePhoto { bitmap ->
            Log.v("capture", "takePhoto onSuccess ${bitmap.byteCount}")
            tmpBitmap = bitmap
            stopCamera()
        }
    }

    /**
     * With show true and no bitmap, btnNext and the preview image stay as they were and the card
     * mask stays visible. With show false, the capture controls return whether or not a bitmap
     * exists.
     */
    private fun previewMode(show: Boolean) {
        Log.v("BaseCameraFragment", "toggleImagePreview $show tmpBitmap - $tmpBitmap")
        with(params) {
            if (show) {
                btnCapture.invisible()
                btnRetry.fadeIn()
                tvError.visible()

                if (tmpBitmap != null) {
                    ivPreviewImage.setImageBitmap(tmpBitmap)
                    ivPreviewImage.scaleIn()
                    ivCardInMask.gone()
                    btnNext.fadeIn()
                }

            } else {
                btnCapture.fadeIn()
                btnNext.fadeOut()
                btnRetry.fadeOut()
                tvError.invisible()
                ivPreviewImage.fadeOut()
                ivCardInMask.visible()
            }
        }
    }

}
