package app.samsung

import android.text.style.ClickableSpan
import android.view.View
import app.dialog.ServiceLocator
import com.zenrador.ekyc.nfc.build_in.bouncycastle.jcajce.provider.digest.a_2
import com.lorberex.sfvn.R

class PrivacyPolicySpan(private val fragment: EsignOtpFragment) : ClickableSpan() {
    override fun onClick(textView: View) {
        // Logs the same event id as the other document links, so the clicks cannot be told apart.
        a_2.w("event_id", "4200.103.${fragment.AnalyticsTracker()}", "kv_esign_click_documents")
        // Opens a fixed URL. Unlike the loan agreement, nothing in it depends on the request.
        ServiceLocator.createFragment(
            "https://bank.example/wps/wcm/connect/0ea06927-3a74-4c38-bb09-7495be1d1924/pdf+-+DKDK.pdf?MOD=AJPERES&CVID=oDi-wxm",
            "privacy_policy-page",
            fragment.getString(R.string.kvn_esign_page_privacy_link_dt)
        ).show(fragment.childFragmentManager, "")
    }
}
