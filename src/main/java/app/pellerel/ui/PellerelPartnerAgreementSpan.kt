/*
 * Opens the type=2 agreement page for PellerelConfirmDialog's transactionId when tapped, without
 * logging an event.
 */
package app.pellerel.ui

import android.view.View
import app.engine.AppHelper
import app.ui.span.BaseClickableSpan
import com.lorberex.sfvn.R

class PellerelPartnerAgreementSpan(private val fragment: PellerelConfirmDialog) :
    BaseClickableSpan() {
    override fun onClick(textView: View) {
        val url = "https://api.lender.example/transaction/" + fragment.transactionId +
            "/partners/public/sf/migration/render_agreement?type=2"
        // Shown on the confirm dialog's parent FragmentManager with an empty tag, next to the
        // dialog.
        AppHelper.createFragment(
            url, "loan_agreement-page", fragment.getString(
                R.string.tp_bank_agreement_clickable
            )
        ).show(fragment.parentFragmentManager, "")
    }
}
