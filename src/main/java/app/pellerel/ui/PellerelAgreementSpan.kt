/*
 * Opens the type=1 agreement page for PellerelSignDialog's transaction when the span's text is
 * tapped, logging the tap first.
 */
package app.pellerel.ui

import android.view.View
import app.analytics.FragmentAnalytics
import app.engine.AppHelper
import app.ui.span.BaseClickableSpan
import com.lorberex.sfvn.R
import org.json.JSONObject

class PellerelAgreementSpan(private val dialog: PellerelSignDialog) :
    BaseClickableSpan() {
    override fun onClick(textView: View) {
        val event = JSONObject()
        event.put("entry_point", dialog.screenName)
        FragmentAnalytics.track(dialog, "pellerel_sign_document-click", event)
        val url = "https://api.lender.example/transaction/" + dialog.transactionID +
            "/partners/public/sf/migration/render_agreement?type=1"
        // Shown on the dialog's parent FragmentManager with an empty tag, so the page sits beside
        // the sign dialog rather than inside it.
        AppHelper.createFragment(
            url, "loan_agreement-page", dialog.getString(
                R.string.tp_bank_agreement_clickable
            )
        ).show(dialog.parentFragmentManager, "")
    }
}
