/*
 * Shows a non-cancelable failure dialog whose title, description and button label can be
 * overridden through arguments built by createInfoFragment. On attach it looks up a Refreshable
 * callback, and the button calls refresh on it before dismissing. onStart sizes the window to full
 * width and content height, with a transparent background and decor padding.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.DialogVerificationFailMwgBinding

class VerificationFailDialog : DialogFragment() {

    private val bindingDelegate = ViewBindingDelegate(this)
    private val viewBinding by bindingDelegate

    var listener: Refreshable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the host context. If neither implements
        // Refreshable, the listener stays null and the button only dismisses.
        listener = parentFragment as? Refreshable ?: context as? Refreshable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_verification_fail_mwg, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val paddingPx = SnackbarUtils.getDefaultPaddingPx()

            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            decorView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Each argument is applied only when present and non-null; otherwise the layout's text
        // stays.
        arguments?.getString(ARG_TITLE)?.let {
            viewBinding.tvTitle.text = it
        }


        arguments?.getString(ARG_DESCRIPTION)?.let {
            viewBinding.tvDescription.text = it
        }

        arguments?.getString(ARG_ACTION)?.let {
            viewBinding.btnSubmit.text = it
        }

        viewBinding.btnSubmit.setOnClickListener {
            // refresh runs before dismiss, while the dialog is still attached.
            listener?.refresh()
            dismiss()
        }

    }

    companion object {
        const val ARG_TITLE = "argTitle"
        const val ARG_DESCRIPTION = "argDescription"
        const val ARG_ACTION = "argAction"

        /**
         * Null parameters are stored as null, so getString returns null and the matching text
         * keeps its layout default.
         */
        fun createInfoFragment(title: String?, description: String?, action: String?): VerificationFailDialog {
            val fragment = VerificationFailDialog()
            fragment.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
                putString(ARG_ACTION, action)
            }
            return fragment
        }
    }
}
