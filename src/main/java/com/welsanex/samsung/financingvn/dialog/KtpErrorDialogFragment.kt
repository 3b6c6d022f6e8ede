/*
 * Shows a non-cancellable error dialog with a message passed in through arguments. On submit it
 * posts an empty ktp_error_ok fragment result to the parent fragment manager, then dismisses.
 */
package com.welsanex.samsung.financingvn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.welsanex.samsung.financingvn.databinding.DialogKtpErrorBinding

class KtpErrorDialogFragment : DialogFragment() {

    lateinit var dataBinding: DialogKtpErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dataBinding = DialogKtpErrorBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The message comes from the newInstance bundle; without arguments the title is set to
        // null and shows empty.
        dataBinding.txtTitle.text = arguments?.getString("message")

        dataBinding.btnSubmit.setOnClickListener {
            // Listeners registered on the parent fragment manager for ktp_error_ok receive this
            // signal. The bundle carries no data.
            parentFragmentManager.setFragmentResult("ktp_error_ok", Bundle())
            dismiss()
        }
    }
    
    companion object {

        /**
         * Use this factory rather than the constructor, so the message survives fragment
         * recreation through its arguments.
         */
        fun newInstance(message: String): KtpErrorDialogFragment {
            val fragment = KtpErrorDialogFragment()
            val bundle = Bundle()
            bundle.putString("message", message)
            fragment.arguments = bundle
            return fragment
        }
    }
}
