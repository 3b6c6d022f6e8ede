/*
 * Shows a popup after a failed verification, with a confirm button and a cancel button. Confirm
 * posts an empty result under "verificationFailOk" and then closes; cancel only closes. Every
 * close goes through onDismiss, which posts an empty result under "dismiss".
 */
package com.welsanex.samsung.financingvn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.welsanex.samsung.financingvn.databinding.DialogVerificationFailBinding

class VerificationFailDialog: DialogFragment() {
    lateinit var dataBinding: DialogVerificationFailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the popup, so only the two buttons do.
        this.isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DialogVerificationFailBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.btnSubmit.setOnClickListener {
            parentFragmentManager?.setFragmentResult("verificationFailOk", Bundle())
            dismiss()
        }

        dataBinding.btnCancel.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Both buttons end here, so a "dismiss" listener hears of confirm and cancel alike.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentFragmentManager?.setFragmentResult("dismiss", Bundle())
    }
}
