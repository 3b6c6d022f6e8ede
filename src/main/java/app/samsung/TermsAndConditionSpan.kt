/*
 * A clickable text span that logs the shared document-click event and opens the fixed loan-product
 * terms PDF in a page titled from a string resource.
 */
package app.samsung

import app.analytics.AnalyticsTracker
import android.text.style.ClickableSpan
import android.view.View
import app.engine.AppHelper
import com.lorberex.sfvn.R

class TermsAndConditionSpan(private val fragment: EsignOtpFragment) : ClickableSpan(){
    override fun onClick(textView: View) {
        AnalyticsTracker.track("kv_esign_click_documents", mapOf("event_id" to "4200.103.${fragment.getEventSuffix()}"))
        // Unlike the loan agreement link, this address has no per-request part.
        AppHelper.createFragment(
            "https://bank.example/wps/wcm/connect/44e5aa59-af1a-4c7c-a2ae-02a72b4790fe/loan-product-terms.pdf?MOD=AJPERES&CVID=pDx1ID.",
            "terms_and_condition-page",
            fragment.getString(R.string.kvn_esign_page_tnc_link_dt)
        ).show(fragment.childFragmentManager, "")
    }
}
