/*
 * Shows a non-cancellable forgot-PIN dialog from a view-bound layout; its only action, the submit
 * button, dismisses it.
 */
package com.welsanex.samsung.financingvn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.welsanex.samsung.financingvn.databinding.DialogForgotPinBinding

class ForgotPinDialogFragment : DialogFragment() {

    lateinit var dataBinding: DialogForgotPinBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so the submit button is the only way to close
        // the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dataBinding = DialogForgotPinBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.btnSubmit.setOnClickListener {
            dismiss()
        }
    }
}
