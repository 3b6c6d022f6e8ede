/*
 * A function object that, when invoked, shows a non-cancelable hourglass wait dialog with the
 * given message, or updates the title of the one already showing under the same tag. Unlike the
 * coroutine helpers it runs immediately, without waiting for the resumed state.
 */
package app.samsung

import android.os.Bundle
import app.dialog.HourglassWaitDialog

class HourglassWaitAction(private val fragment: BaseFragment2, private val message: String) : () -> Unit {
    override fun invoke() {
        val findFragmentByTag = this.fragment.childFragmentManager.findFragmentByTag("hourglass_wait_dialog")
        if (findFragmentByTag !is HourglassWaitDialog) {
            val newInstance = HourglassWaitDialog()
            newInstance.arguments = Bundle().apply {
                putString("ARG_MESSAGE", message)
            }
            newInstance.isCancelable = false
            newInstance.showNow(this.fragment.childFragmentManager, "hourglass_wait_dialog")
        } else if (findFragmentByTag.message != message) {
            // The existing dialog is reused; setTitle runs only when its message differs, so
            // repeated calls with the same text change nothing.
            findFragmentByTag.setTitle(message)
        }
    }
}
