/*
 * A clickable text span that opens the loan agreement for one application, choosing how by the
 * type passed at construction. Both branches build the same agreement address with the application
 * id in its path. TYPE_ACTIVATION shows it in an in-app dialog fragment on the host's parent
 * fragment manager. Any other type first logs an analytics click event and then fires an
 * ACTION_VIEW intent from the host. The host must be the fragment class its branch expects,
 * because each branch casts it.
 */
package app.activation

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import app.analytics.AnalyticsTracker3
import app.checkout.verify.ActivationFragment
import app.dialog.ServiceLocator
import app.engine.AppHelper
import app.samsung.BaseFragment2
import com.welsanex.samsung.financingvn.R
import network.BaseUrls

class AgreementSpan(applicationId: String, host: BaseFragment2, type: Int) : ClickableSpan() {

    private val applicationId: String = applicationId
    private val host: BaseFragment2 = host
    private val type: Int = type

    override fun onClick(textView: View) {
        when (type) {
            TYPE_ACTIVATION -> {
                val url = StringBuilder()
                url.append("https://api.vn-lending.example/transaction/")
                url.append(applicationId)
                url.append("/partners/public/sf/migration/render_agreement?type=2&is_registration=true")

                // A host of another class throws ClassCastException here.
                val fragment = host as ActivationTpbankFragment
                val title = fragment.getString(R.string.tp_bank_agreement_clickable)
                // The address goes through BaseUrls.resolve before the fragment is built, while
                // the intent branch parses the built string directly.
                val agreementFragment = AppHelper.createFragment(BaseUrls.resolve(url.toString()), "loan_agreement-page", title)

                agreementFragment.show(fragment.parentFragmentManager, ServiceLocator::class.simpleName)
            }
            else -> {
                AnalyticsTracker3.trackEvent(
                    "user_agreement-click",
                    mapOf("source" to "activation-page")
                )

                val url = StringBuilder()
                url.append("https://api.vn-lending.example/transaction/")
                url.append(applicationId)
                url.append("/partners/public/sf/migration/render_agreement?type=2&is_registration=true")

                // Opens the agreement in an external browser
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
                val fragment = host as ActivationFragment
                fragment.startActivity(intent)
            }
        }
    }

    companion object {
        const val TYPE_ACTIVATION: Int = 0
    }
}
