/*
 * The SDK's camera contract: a preview container, setup for a step and lens with a detection
 * listener, start, stop and resume.
 */
package vn.renrirex.ekyc.core.services

import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import vn.renrirex.ekyc.core.detector.KLPDetectionListener
import vn.renrirex.ekyc.core.model.kyc.SDKStep

/**
 * [ICameraService] chịu trách nhiệm thiết lập camera cho sdk
 */
interface ICameraService {

    fun setCameraViewFinder(frameLayout: FrameLayout)

    fun setupCamera(lifecycleOwner: LifecycleOwner, sdkStep: SDKStep, lensFacing: CameraFacing, listener: KLPDetectionListener)

    /**
     * The photo arrives through the callback rather than as a return value.
     */
    fun takePhoto(callback: (Bitmap) -> Unit)

    fun startCamera()

    fun stopCamera()

    fun onResume()
}
