/*
 * Shows a long snackbar with a dismiss action on an activity's content view. showError uses the
 * error's own message when it has one and otherwise falls back to the default error string.
 */
package app.ui.util

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.welsanex.sfvnlibrary.bean.ErrorBean
import com.zenrador.nfc.sdk.nfc.stepNfc.ActionClickListener
import com.lorberex.sfvn.R

object SnackbarHelper {

    @JvmStatic
    fun showError(activity: Activity, error: ErrorBean?) {
        val message = error?.message
        // TextUtils.isEmpty is true for both null and "", so the !! below cannot throw.
        if (!TextUtils.isEmpty(message)) {
            showMessage(activity, message!!)
            return
        }
        val action = R.string.dismiss
        val onClickListener = ActionClickListener(3)
        val text = activity.getString(R.string.default_error_message)
        // If the activity has no content view yet, nothing is shown.
        activity.findViewById<View>(android.R.id.content)?.let {
            makeSnackbar(it, text, activity, R.color.mwg_snackbar_bg, action, onClickListener)
        }
    }

    @JvmStatic
    fun showMessage(activity: Activity, message: String) {
        val action = R.string.dismiss
        val onClickListener = ActionClickListener(3)
        activity.findViewById<View>(android.R.id.content)?.let {
            makeSnackbar(it, message, activity, R.color.mwg_snackbar_bg, action, onClickListener)
        }
    }
}
