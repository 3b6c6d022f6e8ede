/*
 * Handles two KtpCaptureFragment buttons: kind 0 goes back, and any other kind logs the tap and
 * starts a capture, saves the picture to the cache directory and passes it to executePhotoSave.
 */
package app.idcard

import android.view.View
import app.analytics.AnalyticsTracker3
import com.lorberex.sfvn.R
import java.io.File

internal class TakePhotoClickListener(val fragment: KtpCaptureFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.onBackPressed()
            }
            else -> {
                AnalyticsTracker3.logEvent("${fragment.eventPrefix}_click_take_photo", mapOf("event_id" to "${fragment.productCode}.103.${fragment.sourceCode}"))
                // Ignores the tap while a capture is pending, no camera controller exists or an
                // upload runs; hasCaptured is set first and cleared by
                // ImageResizeTask.onPostExecute.
                if(!fragment.hasCaptured && fragment.captureController != null && !fragment.uploadStarted) {
                    fragment.hasCaptured = true
                    fragment.showProgress(fragment.getString(R.string.verify_id_card_title))
                    AnalyticsTracker3.logEvent("${fragment.eventPrefix}_view_popup_checking", mapOf("event_id" to "${fragment.productCode}.001.${fragment.sourceCode}"))
                    fragment.captureController?.let { controller ->
                        val photo = File(
                            fragment.activity?.cacheDir,
                            "picture_${System.currentTimeMillis()}.jpg"
                        )
                        controller.takePicture().saveToFile(photo).whenAvailable { result: Any? ->
                            fragment.executePhotoSave(photo, result)
                        }
                    }
                }
            }
        }
    }

}
