/*
 * Shows a non-cancelable confirmation dialog whose OK button is enabled only while the agreement
 * checkbox is checked; OK is handed to ViewClickListener with code 21. The agreement text links to
 * the partner agreement page for transactionId. Each start logs an analytics event and lays the
 * window out full width on a transparent, padded background.
 */
package app.pellerel.ui

import app.lanrotor.handlers.ViewClickListener
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import app.analytics.EventAnalytics
import app.ui.util.RegistrationUtils
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentTpBankMigrationSubmitBinding

class PellerelConfirmDialog : DialogFragment() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and touches outside the dialog no longer dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tp_bank_migration_submit, container, false)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen logs the event again.
        EventAnalytics.track("checkbox-confirm-agreement", mapOf(
            Pair("source", "SF")
        ))
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(TRANSPARENT))
            with(SnackbarUtils.getDefaultPaddingPx()) {
                decorView.setPadding(this, this, this, this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        RegistrationUtils.setClickableSpans(
            getString(R.string.tpbank_checkbox_text),
            viewBinding.txtAgreement,
            arrayOf(getString(
                R.string.agreement_clickable
            )),
            arrayOf<ClickableSpan>(PellerelPartnerAgreementSpan(this))
        )

        viewBinding.apply {
            // Registered before the fragment restores view state, so a restored checked box also
            // re-enables OK.
            checkboxAgreement.setOnCheckedChangeListener { _, isChecked ->
                btnOk.isEnabled = isChecked
            }

            btnOk.setOnClickListener(ViewClickListener(21, this@PellerelConfirmDialog))

            // Syncs OK with the checkbox's state at this point, since the listener fires only on
            // later changes.
            btnOk.isEnabled = checkboxAgreement.isChecked
        }
    }

    private val checkboxLazy = lazy {
        arguments?.getBoolean("CHECKBOX")
    }

    /**
     * Null when no arguments or no transactionId were passed; read once, then cached.
     */
    val transactionId by lazy {
        arguments?.getString("transactionId")
    }

    /**
     * A Lazy object rather than a delegated property, so callers read requestKey.value; it is an
     * empty string when the arguments or the key are missing.
     */
    val requestKey = lazy { arguments?.getString("requestKey").orEmpty() }

    /**
     * Binds lazily on first access; reading it while the fragment has no view throws.
     */
    val viewBinding: FragmentTpBankMigrationSubmitBinding by SubmitBindingDelegate(this)
}
