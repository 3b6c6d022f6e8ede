package app.idcard

import android.view.View
import com.zenrador.ekyc.nfc.build_in.bouncycastle.jcajce.provider.digest.a_2
import com.lorberex.sfvn.R
import java.io.File
import java.util.concurrent.Executor

/**
 * Kind 0 acts as the back button; any other kind takes a photo.
 */
internal class TakePhotoClickListener(val fragment: IdCardFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.onBackPressed()
            }
            else -> {
                // Logged before the guard, so taps that are ignored are still counted.
                a_2.w("event_id","${fragment.getProductCode()}.103.${fragment.getSourceCode()}", "${fragment.getEventPrefix()}_click_take_photo")
                // hasCaptured blocks repeat taps until ImageResizeTask.onPostExecute resets it.
                // uploadStarted blocks taps during an upload.
                if(!fragment.hasCaptured && fragment.captureController != null && !fragment.uploadStarted) {
                    fragment.hasCaptured = true
                    fragment.showProgress(fragment.getString(R.string.verify_id_card_title))
                    a_2.w("event_id","${fragment.getProductCode()}.001.${fragment.getSourceCode()}", "${fragment.getEventPrefix()}_view_popup_checking")
                    fragment.captureController?.let { controller ->
                        // Queue the capture on the camera executor and deliver the result on the result executor
                        val logger = controller.e
                        logger.n()
                        val cameraExecutor = controller.d
                        val device = controller.b
                        val future = cameraExecutor.p(uc.a_2(true, qc.b_2(0, 0, null, device, null, null)))
                        val resultExecutor: Executor = ad.g_2.c
                        val pendingResult = a8.f_2(future, logger, resultExecutor)
                        // The millisecond timestamp gives each capture its own cache file name.
                        val photo = File(
                            fragment.activity?.cacheDir,
                            "picture_${System.currentTimeMillis()}.jpg"
                        )
                        val onPhotoTaken = { result: Any? ->
                            fragment.executePhotoSave(photo, result)
                        }
                        resultExecutor.execute(ha.a_2(7, pendingResult, onPhotoTaken))
                    }
                }
            }
        }
    }

}
