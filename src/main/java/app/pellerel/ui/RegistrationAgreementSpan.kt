/*
 * Opens the registration variant of the type=2 agreement page for UserAgreementIntroDialog's
 * applicationId when tapped.
 */
package app.pellerel.ui

import android.view.View
import app.engine.AppHelper
import app.ui.span.BaseClickableSpan
import com.lorberex.sfvn.R

class RegistrationAgreementSpan(private val fragment: UserAgreementIntroDialog) :
    BaseClickableSpan() {
    override fun onClick(textView: View) {
        val url = "https://api.lender.example/transaction/" + fragment.applicationId!! +
            "/partners/public/sf/migration/render_agreement?type=2&is_registration=true"
        // Shown on the intro dialog's child FragmentManager, so the page belongs to that dialog
        // and goes away with it.
        AppHelper.createFragment(
            url, "", fragment.getString(
                R.string.tp_bank_agreement_clickable
            )
        ).show(fragment.childFragmentManager, "")
    }
}
