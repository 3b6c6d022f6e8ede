/*
 * Shows a non-cancellable dialog for reaching the maximum number of KYC attempts, with a
 * description taken from arguments. It reports analytics through track when the dialog is shown
 * and when submit is tapped. The description is read lazily from the message argument set by
 * newInstance.
 */
package com.welsanex.samsung.financingvn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.welsanex.samsung.financingvn.databinding.DialogKycMaxAttemptBinding
import com.welsanex.samsung.financingvn.track

import org.json.JSONObject

class KycMaxAttemptDialog : DialogFragment() {

    /**
     * Lazy, so the arguments are read on first access in onViewCreated, after they have been
     * attached.
     */
    val message: String? by lazy { arguments?.getString("message") }
    lateinit var dataBinding: DialogKycMaxAttemptBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dataBinding = DialogKycMaxAttemptBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart can run again when the dialog returns to the foreground, so this popup event may
        // be sent more than once per instance.
        track(this, "reach_max_attempt-popup", JSONObject().apply {
            put("entry_point", "sf_kyc_canceled-page")
        })
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.txtDesc.text = message

        dataBinding.btnSubmit.setOnClickListener {
            track(this, "reach_max_attempt-click", JSONObject().apply {
                // The click's entry point names this popup, which links it to the event sent in
                // onStart.
                put("entry_point", "reach_max_attempt-popup")
            })
            dismiss()
        }
    }

    companion object {

        fun newInstance(message: String?): KycMaxAttemptDialog {
            val bundle = Bundle()
            val fragment = KycMaxAttemptDialog()
            bundle.putString("message", message)
            fragment.arguments = bundle
            return fragment
        }
    }
}
