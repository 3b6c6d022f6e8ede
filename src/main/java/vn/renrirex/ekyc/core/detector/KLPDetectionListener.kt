/*
 * Callbacks through which detectors report model setup, detection results, orientation, countdown,
 * expiry and auto-captured images.
 */
package vn.renrirex.ekyc.core.detector

import android.graphics.Bitmap

interface KLPDetectionListener {
    fun onSetupModelComplete(status: Boolean)
    fun onImageDetected()
    fun onImageNotDetected()
    fun onWrongOrientationSuspect()
    fun onExpired()
    fun onCountdown(time: Long)
    fun onAutoCaptured(
        leftImage: Bitmap,
        rightImage: Bitmap? = null,
        type: Int
    )
}
