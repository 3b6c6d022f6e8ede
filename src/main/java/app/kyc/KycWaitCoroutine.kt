/*
 * Shows or dismisses the KYC activity's wait dialog, found by its fragment tag: kind 0 dismisses
 * it and any other kind shows a non-cancelable one.
 */
package app.kyc

import androidx.lifecycle.withResumed
import app.dialog.KycWaitDialog
import com.welsanex.samsung.financingvn.KycActivity

class KycWaitCoroutine(val kind: Int, val activity: KycActivity){

    // withResumed runs the block at once if the activity is already resumed, otherwise it suspends until it is
    suspend fun run() {
        when (kind) {
            0 -> {
                activity.withResumed {
                    val waitDialog = activity.supportFragmentManager.findFragmentByTag("kycWaitDialog") as? KycWaitDialog
                    // When no dialog carries the tag, the safe call makes this a no-op, and the
                    // state-loss variant still dismisses after state was saved.
                    waitDialog?.dismissAllowingStateLoss()
                }
            }

            else -> {
                activity.withResumed {
                    val waitDialog = activity.supportFragmentManager.findFragmentByTag("kycWaitDialog") as? KycWaitDialog
                    // Checking the tag first keeps repeated calls from stacking a second dialog.
                    if (waitDialog == null) {
                        val kycWaitDialog = KycWaitDialog()
                        kycWaitDialog.isCancelable = false
                        // showNow commits at once, so a later lookup by the same tag finds this
                        // dialog.
                        kycWaitDialog.showNow(activity.supportFragmentManager, "kycWaitDialog")
                    }
                }
            }
        }
    }
}
