/*
 * Shows the intro dialog of the registration agreement for an application, built through
 * newInstance with applicationId and an agreed flag. On attach it takes the parent fragment as its
 * AgreementCallback when that fragment implements one. OK goes to ViewClickListener with code 22,
 * and the description text links to the registration agreement page. Each start lays the window
 * out full width on a transparent, padded background.
 */
package app.pellerel.ui

import app.lanrotor.handlers.ViewClickListener
import android.content.Context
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
import app.ui.util.RegistrationUtils
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.R

class UserAgreementIntroDialog : DialogFragment() {

    companion object {
        /**
         * Stores both values in the arguments, so they survive the system recreating the fragment.
         */
        fun newInstance(applicationId: String, agreed: Boolean): UserAgreementIntroDialog {
            return UserAgreementIntroDialog().apply {
                arguments = Bundle().apply {
                    putString("applicationId", applicationId)
                    putBoolean("agreed", agreed)
                }
            }
        }
    }

    /**
     * Reset on each attach from the parent fragment, replacing any value set earlier.
     */
    var listener: AgreementCallback? = null

    /**
     * A Lazy object, so callers read agreed.value; it is false when no arguments were set or the
     * key is absent.
     */
    val agreed = lazy { arguments?.getBoolean("agreed") ?: false }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent is not an AgreementCallback; OK then only dismisses.
        listener = parentFragment as? AgreementCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_user_agreement_intro, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(TRANSPARENT))
            with(SnackbarUtils.getDefaultPaddingPx()) {
                decorView.setPadding(this, this, this, this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.btnOk.setOnClickListener(ViewClickListener(22, this))

        RegistrationUtils.setClickableSpans(
            getString(R.string.tpbank_sign_intro_desc),
            viewBinding.tvAgreementDescription,
            arrayOf(getString(R.string.tp_bank_user_sign_agreement_clickable)),
            arrayOf<ClickableSpan>(RegistrationAgreementSpan(this))
        )
    }
    /**
     * Fixed at first read; the agreement link requires it non-null.
     */
    val applicationId by lazy {
        arguments?.getString("applicationId")
    }

    /**
     * Private, so only this dialog touches its views; valid only while the view exists.
     */
    private val viewBinding by IntroBindingDelegate(this)
}
