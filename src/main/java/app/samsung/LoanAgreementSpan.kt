/*
 * A clickable text span that logs a document-click analytics event, then opens the draft loan
 * agreement in a page titled from a string resource and shown through the fragment's child
 * fragment manager.
 */
package app.samsung

import app.analytics.AnalyticsTracker
import android.text.style.ClickableSpan
import android.view.View
import app.engine.AppHelper
import com.lorberex.sfvn.R

class LoanAgreementSpan(private val fragment: EsignOtpFragment) : ClickableSpan(){
    override fun onClick(textView: View) {
        AnalyticsTracker.track("kv_esign_click_documents", mapOf("event_id" to "4200.103.${fragment.getEventSuffix()}"))
        // The URL embeds the fragment's signRequestId, so each sign request opens its own draft.
        AppHelper.createFragment(
            "https://api.lender.example/user/partners/public/sf/application/${fragment.signRequestId}/draft_loan_agreement",
            "loan_agreement-page",
            fragment.getString(R.string.kvn_esign_page_loan_agreement_link_dt)
        ).show(fragment.childFragmentManager, "")
    }
}
