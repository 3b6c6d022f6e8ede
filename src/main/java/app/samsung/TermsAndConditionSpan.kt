package app.samsung

import android.text.style.ClickableSpan
import android.view.View
import app.dialog.ServiceLocator
import com.zenrador.ekyc.nfc.build_in.bouncycastle.jcajce.provider.digest.a_2
import com.lorberex.sfvn.R

class TermsAndConditionSpan(private val fragment: EsignOtpFragment) : ClickableSpan(){
    override fun onClick(textView: View) {
        // Shares event id 4200.103 with the other document spans.
        a_2.w("event_id", "4200.103.${fragment.AnalyticsTracker()}", "kv_esign_click_documents")
        // This fixed URL does not depend on signRequestId or any other fragment state.
        ServiceLocator.createFragment(
            "https://bank.example/wps/wcm/connect/44e5aa59-af1a-4c7c-a2ae-02a72b4790fe/loan-product-terms.pdf?MOD=AJPERES&CVID=pDx1ID.",
            "terms_and_condition-page",
            fragment.getString(R.string.kvn_esign_page_tnc_link_dt)
        ).show(fragment.childFragmentManager, "")
    }
}
