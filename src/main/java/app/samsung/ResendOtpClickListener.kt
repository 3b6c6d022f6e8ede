/*
 * Click handler for the e-sign OTP screen: type 0 closes the page. Any other type logs a resend
 * click, reassigns the selected OTP method, prepares the fragment for resending and requests a new
 * OTP, whose result goes through a type-0 OtpResponseObserver.
 */
package app.samsung

import android.view.View
import androidx.lifecycle.Observer
import com.zenrador.ekyc.nfc.build_in.bouncycastle.jcajce.provider.digest.a_2

class ResendOtpClickListener (
    private val fragment: EsignOtpFragment,
    private val type: Int
) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (type) {
            0 -> fragment.closePage()
            else -> {
                a_2.w("event_id", "4200.104.${fragment.AnalyticsTracker()}", "kv_esign_click_resend_otp")
                // The !! throws if no method has been selected.
                fragment.selectedOtpMethod.value = fragment.selectedOtpMethod.value!!
                fragment.prepareResend()

                val generateOtpResult =
                    fragment.signStatusService.value.generateOtp(
                        fragment.signRequestId.value,
                        "manual"
                    )
                generateOtpResult.observe(fragment.viewLifecycleOwner,
                    Observer<Any?>(OtpResponseObserver(fragment, 0))
                )
            }
        }
    }
}
