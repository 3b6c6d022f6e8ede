/*
 * Makes the keyboard's Done action submit the OTP by clicking btnSubmit, reusing the verify path.
 * Other actions return false so default handling goes on.
 */
package app.checkout.otp

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class OtpImeActionListener(val fragment: CheckoutOtpFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.binding!!.btnSubmit.performClick()
            return true
        }
        return false
    }

}
