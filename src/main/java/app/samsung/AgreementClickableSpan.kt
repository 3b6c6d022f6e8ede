/*
 * Handles a tap on the agreement phrase of the OTP screen. It logs an analytics event that names
 * this page as the entry point. Then it opens a dialog fragment that shows the draft
 * emergency-loan agreement for the owner's transaction.
 */
package app.samsung

import android.text.style.ClickableSpan
import android.view.View
import com.lorberex.sfvn.R
import app.engine.AppHelper
import app.dialog.ServiceLocator
import org.json.JSONObject
import app.analytics.AnalyticsTracker2

class AgreementClickableSpan(private val owner: EmergencyOtpFragment) : ClickableSpan() {
    override fun onClick(textView: View) {
        val extraInfo = JSONObject()
        extraInfo.put("entry_point", "enter_otp-page")
        AnalyticsTracker2.trackFragmentEvent(owner, "loan_agreement-page", extraInfo)

        // This reads the fragment's own "transactionId" argument, not the view model. With no id,
        // the tap only logs the event and shows nothing.
        owner.transactionId.value?.let { transactionId ->
            AppHelper.createFragment(
                "https://api-vn.lending.example/transaction/${transactionId}/partners/public/sf/draft_agreement?type=EMERGENCY_LOAN",
                "loan_agreement-page",
                owner.getString(R.string.emergency_otp_agreement_clickable),
            )
                .show(owner.parentFragmentManager, ServiceLocator::class.simpleName)
        }


    }
}
