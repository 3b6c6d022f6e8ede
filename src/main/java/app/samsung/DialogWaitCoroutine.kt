/*
 * Suspending helpers that show or dismiss wait dialogs hosted in the fragment's child fragment
 * manager, each running its body inside withResumed. Dialogs are located by tag, so the show and
 * dismiss methods for one dialog must use the same tag string. The show methods look the tag up
 * first and only create a dialog when none of the expected type is present, so repeated calls do
 * not stack duplicates. dismissDialog works on the fragment's presenter field instead of a tagged
 * fragment.
 */
package app.samsung

import android.os.Bundle
import androidx.lifecycle.withResumed
import app.dialog.HourglassWaitDialog
import app.dialog.WaitDialogFragment as LoadingWaitDialog
import app.pellerel.ui.PellerelLoadingDialog as MigrationWaitDialog

// Each call waits until the fragment is resumed before touching its dialogs.
class DialogWaitCoroutine(private val fragment: BaseFragment2) {

    suspend fun dismissMigrationWait() {
        fragment.withResumed {
            // The safe cast yields null when no fragment has this tag or it has another type, so
            // the dismiss below is simply skipped.
            val dialog = fragment.childFragmentManager.findFragmentByTag("migrationWaitDialog") as? MigrationWaitDialog
            dialog?.dismissAllowingStateLoss()
        }
    }

    suspend fun dismissDialog() {
        fragment.withResumed {
            fragment.presenter?.dismiss()
            // Clearing the field after dismissing means a second call finds null and does nothing.
            fragment.presenter = null
        }
    }

    suspend fun dismissHourglassDialog() {
        fragment.withResumed {
            // This tag must match the one HourglassWaitAction uses when it shows the dialog.
            val dialog = fragment.childFragmentManager.findFragmentByTag("hourglass_wait_dialog") as? HourglassWaitDialog
            dialog?.dismissAllowingStateLoss()
        }
    }

    suspend fun dismissLoadingWait() {
        fragment.withResumed {
            val dialog = fragment.childFragmentManager.findFragmentByTag("kredivo_wait_dialog") as? LoadingWaitDialog
            dialog?.dismissAllowingStateLoss()
        }
    }

    suspend fun showMigrationWait() {
        fragment.withResumed {
            val existing = fragment.childFragmentManager.findFragmentByTag("migrationWaitDialog")
            // A missing tag or a fragment of another type both lead to creating a new dialog.
            if (existing !is MigrationWaitDialog) {
                // Ordinal 0 and 1 pick different image assets; any other ordinal throws
                // NoWhenBranchMatchedException before a dialog is created.
                val asset = when (fragment.appType.ordinal) {
                    0 -> "sf_nfc_migration/es_nfc_sf_data_received_green.png"
                    1 -> "sfxmwg/es_sfxmwg_data_received.png"
                    else -> throw NoWhenBranchMatchedException()
                }
                val dialog = MigrationWaitDialog()
                dialog.arguments = Bundle().apply {
                    putString("argImageAsset", asset)
                }
                // showNow commits synchronously, so a following lookup by this tag already finds
                // the dialog and the duplicate check above holds.
                dialog.showNow(fragment.childFragmentManager, "migrationWaitDialog")
            }
        }
    }

    suspend fun showLoadingWait() {
        fragment.withResumed {
            val existing = fragment.childFragmentManager.findFragmentByTag("kredivo_wait_dialog")
            if (existing !is LoadingWaitDialog) {
                val dialog = LoadingWaitDialog()
                // Not cancelable, so back press or an outside touch cannot close it;
                // dismissLoadingWait is the way it is removed here.
                dialog.isCancelable = false
                dialog.showNow(fragment.childFragmentManager, "kredivo_wait_dialog")
            }
        }
    }
}
