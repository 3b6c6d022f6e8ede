/*
 * Runs the selfie capture screen: setupParams registers this fragment with CaptureSDK as the face
 * detector listener, and the detector's callbacks then drive the screen. An auto-capture callback
 * calls takePhoto. Each countdown tick refreshes the remaining-time text. Expiry shows a localized
 * timeout error and stops the camera. The other callbacks only log or do nothing.
 */
package vn.renrirex.ekyc.capture.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.databinding.ActivityCameraXSelfieBinding
import vn.renrirex.ekyc.common.Common
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.detector.FaceDetectStatus
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

class FaceCaptureFragment : BaseCameraFragment<ActivityCameraXSelfieBinding>(ActivityCameraXSelfieBinding::inflate),
    KLPFaceDetectionListener {
    override fun onSetupModelComplete(isSuccess: Boolean) {
        Log.v(classTag, "onSetupModelComplete")
    }

    override fun onImageDetected() {
        Log.v(classTag, "onImageDetected")
    }

    override fun onImageNotDetected() {
        Log.v(classTag, "onImageNotDetected")
    }

    override fun onMessage(
        guide: FaceDetectStatus?,
        message: String?,
    ) {
    }

    override fun onNextStep() {
        Log.v(classTag, "onNextStep")
    }

    /**
     * The detector's bitmaps and edge percentage are ignored here; the capture is left entirely to
     * takePhoto.
     */
    override fun onAutoCaptured(
        obj: Bitmap,
        bitmapImage: Bitmap?,
        edgePercentage: Int,
    ) {
        Log.v(classTag, "onDetected")
        takePhoto()
    }

    override fun onCountdown(millisUntilFinished: Long) {
        // Common.convertMillisToMMss formats the remaining milliseconds, and each tick overwrites
        // the previous value.
        binding.tvTimeRemainingNumber.text = Common.convertMillisToMMss(millisUntilFinished)
        Log.v(classTag, "onCountdown $millisUntilFinished")
    }

    override fun onExpired() {
        // The timeout text is looked up in RenrirexLanguageManager using the resource string's
        // value as the key, and then the camera is stopped.
        binding.tvError.text = RenrirexLanguageManager.get(getString(R.string.klp_error_timeout))
        Log.v(classTag, "onExpired")
        stopCamera()
    }

    override fun onWrongOrientationSuspect() {
        Log.v(classTag, "onWrongOrientationSuspect")
    }

    override fun setupViews() {
        // Color.parseColor throws IllegalArgumentException if the configured mainColor is not a
        // parsable color string, so a bad config fails view setup.
        super.setupViews()
        // Countdown text takes the configured main color
        binding.tvTimeRemainingNumber.setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.mainColor))
    }

    override fun setupActions() {
        super.setupActions()
    }

    override fun setupParams() {
        // Registers this fragment with the shared CaptureSDK, so the detector callbacks above are
        // delivered here.
        CaptureSDK.setFaceDetectorListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Resumes cameraService each time the fragment comes back to the foreground, after the
        // superclass onResume has run.
        cameraService.onResume()
    }

    companion object {
        fun newInstance(text: String) =
            FaceCaptureFragment().apply {
                // Stores the text under the "txt" key, which is the same key
                // SampleFragment.setupViews reads.
                val args = Bundle()
                args.putString("txt", text)
                arguments = args
            }
    }
}
