/*
 * Shows one shared, borderless, cancelable loading dialog and hides it again, keeping all state in
 * the companion object so any screen can call it. showProgress records the start time, sets the
 * flag and builds a new dialog. hideProgress clears the flag, then dismisses at once or after a
 * delay so each dialog stays up at least one second.
 */
package vn.renrirex.ekyc.capture.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.Window
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.common.utils.Log

class IndicatorProgressView {
    companion object {
        /**
         * Context + Dialog info
         */
        private var viewHolder: View? = null
        private var sDialog: Dialog? = null
        private var currentContext: Context? = null
        private var startTime: Long = 0

        /**
         * Progress Status
         */
        private var showing: Boolean = false

        /**
         * Only the current dialog resets the flag, so a replaced dialog closing late does not mark
         * a newer one as hidden.
         */
        private fun onProgressDismiss(di: DialogInterface) {
            if (di === sDialog) showing = false
        }

        private fun dismissDialog() {
            sDialog?.apply { dismiss() }
            sDialog = null
        }

        fun hideProgress(forced: Boolean = false) {
            try {
                showing = false
                if (sDialog != null && sDialog!!.isShowing ) {
                    val endTime = System.currentTimeMillis()
                    // Each dialog must be show at least for 1 sec
                    if ((endTime - startTime) >= (1000) || forced) {
                        sDialog?.apply { dismiss() }
                        sDialog = null
                    } else {
                        val dialog = sDialog
                        // Example: shown at 0 ms and hidden at 300 ms, this runs after 700 ms; if
                        // a newer dialog replaced it meanwhile, only the old one is dismissed and
                        // the shared reference is kept.
                        Handler().postDelayed({
                            if (sDialog === dialog) dismissDialog() else dialog?.dismiss()
                        }, (1000 - (endTime - startTime)))
                    }
                }
            } catch (e: Exception) {
                Log.v("Ignore hide progress exception")
            }
        }

        fun showProgress(context: Context) {
            try {
                // A different context closes the old dialog at once, skipping the one-second
                // minimum.
                if (currentContext != context) {
                    sDialog?.apply { dismiss() }
                    sDialog = null;
                    currentContext = context;
                } else if (showing) {
                    Log.v("ProgressView", "One instance is showing...");
                    hideProgress()
                }
                startTime = System.currentTimeMillis()
                showing = true
                sDialog = Dialog(context)
                sDialog?.apply {
                    setOnDismissListener { di -> onProgressDismiss(di) }
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(R.layout.animation_progress)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setCancelable(true)
                    show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
