package app.samsung

import android.text.style.ClickableSpan
import android.view.View
import app.dialog.ServiceLocator
import com.zenrador.ekyc.nfc.build_in.bouncycastle.jcajce.provider.digest.a_2
import com.lorberex.sfvn.R

class LoanAgreementSpan(private val fragment: EsignOtpFragment) : ClickableSpan(){
    override fun onClick(textView: View) {
        // All three document links log the same event id, 4200.103.
        a_2.w("event_id", "4200.103.${fragment.AnalyticsTracker()}", "kv_esign_click_documents")
        // A null signRequestId is inserted as the text "null" in the URL path.
        ServiceLocator.createFragment(
            "https://api.lender.example/user/partners/public/sf/application/${fragment.signRequestId.value}/draft_loan_agreement",
            "loan_agreement-page",
            fragment.getString(R.string.kvn_esign_page_loan_agreement_link_dt)
        ).show(fragment.childFragmentManager, "")
    }
}
