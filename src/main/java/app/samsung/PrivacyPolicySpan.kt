/*
 * A clickable text span that logs the same document-click event as the other document links, then
 * opens the fixed privacy-policy PDF address in a page titled from a string resource and shown on
 * the fragment's child fragment manager.
 */
package app.samsung

import app.analytics.AnalyticsTracker
import android.text.style.ClickableSpan
import android.view.View
import app.engine.AppHelper
import com.lorberex.sfvn.R

class PrivacyPolicySpan(private val fragment: EsignOtpFragment) : ClickableSpan() {
    override fun onClick(textView: View) {
        AnalyticsTracker.track("kv_esign_click_documents", mapOf("event_id" to "4200.103.${fragment.getEventSuffix()}"))
        AppHelper.createFragment(
            "https://bank.example/wps/wcm/connect/0ea06927-3a74-4c38-bb09-7495be1d1924/pdf+-+DKDK.pdf?MOD=AJPERES&CVID=oDi-wxm",
            "privacy_policy-page",
            fragment.getString(R.string.kvn_esign_page_privacy_link_dt)
        ).show(fragment.childFragmentManager, "")
    }
}
