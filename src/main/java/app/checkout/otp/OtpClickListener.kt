/*
 * Handles the two OTP buttons by action code. Code 0 trims the entered code and verifies it
 * against the transaction id and bill code, observing the result with OtpResultHandler mode 1. Any
 * other code opens SelectOtpMethodDialog for the fragment's phone number.
 * RegistrationUtils.canClick guards both paths.
 */
package app.checkout.otp

import android.view.View
import app.dialog.SelectOtpMethodDialog
import app.ui.util.RegistrationUtils

class OtpClickListener(
    val fragment: CheckoutOtpFragment,
    val action: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> if (RegistrationUtils.canClick()) {
                // OtpResultHandler hides the loading indicator again only on success or error.
                fragment.showLoading()
                val code = fragment.binding!!.txtOtp.text.toString().trim()
                fragment.repository.value.pellerelVerifyOtp(
                    fragment.verificationId.value,
                    code,
                    fragment.billCode.value,
                ).observe(fragment.viewLifecycleOwner, OtpResultHandler(
                        fragment,
                        1
                    ))

            }
            else -> {
                if (RegistrationUtils.canClick()) {
                    SelectOtpMethodDialog.newOtpMethodDialog(
                        "sf_checkout-page",
                        "OTP_METHOD",
                        fragment.phoneNumber.value
                    ).show(fragment.parentFragmentManager, "")
                }
            }
        }
    }

}
