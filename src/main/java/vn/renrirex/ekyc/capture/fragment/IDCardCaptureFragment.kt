/*
 * Hosts the ID card capture screen on the ActivityCameraXBinding layout and declares itself a
 * KLPDetectionListener for card detection callbacks. The main work is in setupParams. It packs the
 * layout's buttons, texts, images and viewfinder into a CameraFragmentParams, which lets the
 * shared camera logic in BaseCameraFragment drive this layout. newInstance builds the fragment
 * with a "txt" argument, the same way the other capture fragments do.
 */
package vn.renrirex.ekyc.capture.fragment

import android.graphics.Bitmap
import android.os.Bundle

import vn.renrirex.ekyc.capture.databinding.ActivityCameraXBinding
import vn.renrirex.ekyc.core.detector.KLPDetectionListener

class IDCardCaptureFragment : BaseCameraFragment<ActivityCameraXBinding>(ActivityCameraXBinding::inflate),
    KLPDetectionListener {
    override fun onSetupModelComplete(isSuccess: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onImageDetected() {
        TODO("Not yet implemented")
    }

    override fun onImageNotDetected() {
        TODO("Not yet implemented")
    }

    override fun onAutoCaptured(
        obj: Bitmap,
        bitmapImage: Bitmap?,
        edgePercentage: Int,
    ) {
        TODO("Not yet implemented")
    }

    override fun onCountdown(millisUntilFinished: Long) {
        TODO("Not yet implemented")
    }

    override fun onExpired() {
        TODO("Not yet implemented")
    }

    override fun onWrongOrientationSuspect() {
        TODO("Not yet implemented")
    }

    override fun setupActions() {
        super.setupActions()
    }

    override fun setupViews() {
        super.setupViews()
    }

    companion object {
        /**
         * Creates a new instance of this fragment with the given text as the "txt" argument.
         */
        fun newInstance(text: String) =
            IDCardCaptureFragment().apply {
                // The text goes into the fragment arguments bundle, which Android keeps when it
                // re-creates the fragment, unlike a constructor parameter.
                val args = Bundle()
                args.putString("txt", text)
                arguments = args
            }
    }

    override fun setupParams() {
        // Maps this layout's views to the roles the base camera fragment uses. ivCloseEKYC comes
        // from the included toolbar.
        params =
            CameraFragmentParams(
                btnRetry = binding.btnRetry,
                btnNext = binding.btnNext,
                btnCapture = binding.btnCapture,
                tvError = binding.tvError,
                tvInstruction = binding.tvInstruction,
                tvGuide = binding.tvGuide,
                ivPreviewImage = binding.ivPreviewImage,
                ivCardInMask = binding.ivCardInMask,
                viewFinder = binding.viewFinder,
                ivCloseEKYC = binding.toolbar.ivCloseEkyc,
                ivPreview = binding.ivPreviewImage,
            )
    }
}
