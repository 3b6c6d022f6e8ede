package app.pellerel.ui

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

    companion object

    private var parentListener: ActivationFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent is not an ActivationFragment; OK then only dismisses.
        parentListener = parentFragment as? ActivationFragment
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
        viewBinding.btnOk.setOnClickListener {
            dismiss()
            // Dismiss first, then tell the parent the user accepted.
            parentListener?.checkUserAgreement(true)
        }

        RegistrationUtils.setClickableSpans(
            getString(R.string.tpbank_sign_intro_desc),
            viewBinding.tvAgreementDescription,
            arrayOf(getString(R.string.tp_bank_user_sign_agreement_clickable)),
            arrayOf<ClickableSpan>(RegistrationAgreementSpan(this))
        )
    }
    /**
     * Evaluated once; if read before onAttach, the null result stays cached.
     */
    private val lazyValue = lazy { parentListener?.getApi() }

    /**
     * Fixed at first read, so later changes to the parent's detail input are not seen; the
     * agreement link requires it non-null.
     */
    val applicationId by lazy {
        lazyValue.value?.detailInput?.applicationId
    }

    private val viewBinding by IntroBindingDelegate(this)
}
