/*
 * Shows WebView load progress on the e-sign fragment it serves. Index 0 casts the fragment to the
 * activation EsignWebFragment and any other index casts it to the checkout-verify one. Both paths
 * show the progress bar below 100 and hide it at 100.
 */
package app.activation

import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.samsung.BaseFragment2

class EsignWebChromeClient(val fragment: BaseFragment2, val index : Int) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, progress: Int) {
        when (index) {
            0 -> {
                val activity = fragment as EsignWebFragment
                // Exceptions thrown while updating the binding's progress bar are caught and
                // dropped.
                try {
                    if (progress < 100) {
                        activity.dataBinding.progressBar.setVisibility(View.VISIBLE)
                    }
                    else {
                        activity.dataBinding.progressBar.setVisibility(View.GONE)
                    }
                    // Set after the visibility change, so at 100 the bar is hidden holding a full
                    // value.
                    activity.dataBinding.progressBar.setProgress(progress)
                } catch (e : Exception) {}
            }
            else -> {
                val activity = fragment as app.checkout.verify.EsignWebFragment
                try {
                    if (progress < 100) {
                        activity.dataBinding.progressBar.setVisibility(View.VISIBLE)
                    } else {
                        activity.dataBinding.progressBar.setVisibility(View.GONE)
                    }
                    activity.dataBinding.progressBar.setProgress(progress)
                }catch (e : Exception) {}
            }
        }
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        when (index) {
            0 -> {
                super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }
            else -> super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }

        // Both branches defer to the default handler, yet true is returned whatever that handler
        // decides.
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        when (index) {
            // Both indexes use the default close handling.
            0 -> super.onCloseWindow(window)
            else -> super.onCloseWindow(window)
        }
    }
}
