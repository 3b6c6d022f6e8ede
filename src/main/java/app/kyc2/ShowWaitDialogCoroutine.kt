package app.kyc2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.dialog.WaitDialogFragment

 /**
  * Mode 0 dismisses the wait dialog and any other mode shows it. Both wait until the activity is
  * at least RESUMED.
  */
 suspend fun showWaitDialogCoroutine(mode: Int, kycBaseActivity : KycBaseActivity) {
     when (mode) {
         0 -> {
             // dismiss
                 kycBaseActivity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                     val dialog = kycBaseActivity.supportFragmentManager
                         .findFragmentByTag("kredivo_wait_dialog") as? WaitDialogFragment
                     // Allowing state loss avoids an exception once state is saved. If no dialog
                     // is found, nothing happens.
                     dialog?.dismissAllowingStateLoss()
                 }

             return
         }
         else -> {

             // show
             kycBaseActivity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {

                 val fm = kycBaseActivity.supportFragmentManager

                 val dialog = kycBaseActivity.supportFragmentManager
                     .findFragmentByTag("kredivo_wait_dialog") as? WaitDialogFragment

                 // An existing dialog under the tag is kept, so repeated calls never stack
                 // dialogs.
                 if (dialog == null) {
                     WaitDialogFragment().apply {
                         isCancelable = false
                     }.showNow(fm,"kredivo_wait_dialog")
                 }

             }

         }
     }
 }
