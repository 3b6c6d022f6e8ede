/*
 * Shows the sign dialog for a transaction, whose arguments from newInstance feed transactionID,
 * the OK handler and PellerelAgreementSpan. OK is enabled only while the checkbox is checked; a
 * tap logs btn-sign, then goes to ViewClickListener with code 20. Each start logs the popup and
 * lays the window out full width on a transparent, padded background.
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
import app.analytics.FragmentAnalytics
import app.ui.util.RegistrationUtils
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.DialogTpBankMigrationBinding
import org.json.JSONObject

class PellerelSignDialog: DialogFragment() {

    companion object {
        /**
         * entryPoint may be null; it is then stored as null and later left out of the click event.
         */
        fun newInstance(transactionId: String, entryPoint: String?): PellerelSignDialog {
            return PellerelSignDialog().apply {
                arguments = Bundle().apply {
                    putString("transactionId", transactionId)
                    putString("entryPoint", entryPoint)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_tp_bank_migration, container, false)
    }

    override fun onStart() {
        super.onStart()
        val eventData = JSONObject().apply {
            put("source", "SF")
        }
        // Logged on every start, including returns from the background.
        FragmentAnalytics.track(this, "sign-pellerel-popup", eventData)
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(TRANSPARENT))
            with(SnackbarUtils.getDefaultPaddingPx()) {
                decorView.setPadding(this, this, this, this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.apply {
            // Set before the fragment restores view state, so a restored check also enables OK.
            checkboxAgreement.setOnCheckedChangeListener { _, isChecked ->
                btnOk.isEnabled = isChecked
            }

            btnOk.setOnClickListener {
                val eventData = JSONObject()
                eventData.put("transaction_id", transactionID)
                // JSONObject.put with a null value adds no key, so a missing entryPoint or
                // transactionId leaves that field out of the event.
                eventData.put("entry_point", arguments?.getString("entryPoint"))
                FragmentAnalytics.track(this@PellerelSignDialog, "btn-sign", eventData)
                // Tracking comes before delegating, so the event is sent whatever the listener
                // then does.
                ViewClickListener(20, this@PellerelSignDialog).onClick(it)
            }

            RegistrationUtils.setClickableSpans(
                getString(R.string.tp_bank_migration_dialog_desc1),
                tvDesc1,
                arrayOf(getString(R.string.tp_bank_migration_dialog_desc1_clickable)),
                arrayOf<ClickableSpan>(PellerelAgreementSpan(this@PellerelSignDialog))
            )

            // Initial sync, since the listener reacts only to later changes.
            btnOk.isEnabled = checkboxAgreement.isChecked
        }
    }

    /**
     * Null when no arguments or no transactionId were passed; read once, then cached.
     */
    val transactionID by lazy {
        arguments?.getString("transactionId")
    }

    /**
     * Used by PellerelAgreementSpan as the entry_point of its click event.
     */
    val screenName = "pellerel_sign-popup"
    val viewBinding: DialogTpBankMigrationBinding by DialogBindingDelegate(this)
}
