/*
 * Shows a popup where the user picks how a one-time code is sent: by call, SMS or Zalo, each row
 * showing the masked mobile number. newInstance packs the caller's values into the arguments,
 * which onCreate and the lazy fields read back. onStart logs an "otp-popup" event. Each option
 * click logs "otp-click", closes the popup and posts the method, isResend and tag under
 * "otpMethodDialog". Every dismissal also posts an empty bundle under that same key.
 */
package com.welsanex.samsung.financingvn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.welsanex.samsung.financingvn.databinding.DialogSelectOtpMethodBinding
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.util.Util
import org.json.JSONObject

class SelectOtpMethodDialogFragment : DialogFragment() {
    lateinit var dataBinding: DialogSelectOtpMethodBinding
    /**
     * Set only in onCreate, and only when a "mobileNumber" argument exists; onViewCreated reads
     * it, so that argument has to be present, which newInstance guarantees with its non-null
     * parameter.
     */
    lateinit var mobileMasked: String

    /**
     * Lazy, so the arguments are read once, on first use, after they are attached.
     */
    val entryPoint: String? by lazy {
        arguments?.getString("entryPoint")
    }
    /**
     * If the arguments or the key are missing, this gives false.
     */
    val isResend: Boolean by lazy {
        arguments?.getBoolean("isResend") ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("mobileNumber")?.let {
            mobileMasked = Util.getMobileNumberMasked(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DialogSelectOtpMethodBinding.inflate(inflater, container, false)

        return dataBinding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment starts, so the popup is logged again if it comes
        // back to the foreground.
        val properties = JSONObject().apply {
            put("entry_point", entryPoint)
        }
        track("otp-popup", properties)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.txtNumberWa.text = mobileMasked
        dataBinding.txtNumberSms.text = mobileMasked
        dataBinding.txtNumberZalo.text = mobileMasked

        // The three handlers differ only in the method value and the "otp_method" label. Each
        // closes the popup, logs the choice, then posts its result.
        dataBinding.linearCall.setOnClickListener {

            dismiss()
            val properties = JSONObject().apply {
                put("entry_point", entryPoint)
                put("otp_method", "call")
            }
            track("otp-click", properties)
            val bundle = Bundle()
            bundle.putInt("method", OtpMethod.call.value)
            bundle.putBoolean("isResend", isResend)
            // Returns the caller's tag unchanged, so the result carries it back; it is null when
            // newInstance got no tag.
            bundle.putString("tag", arguments?.getString("tag"))
            parentFragmentManager?.setFragmentResult("otpMethodDialog", bundle)
        }
        dataBinding.linearSms.setOnClickListener {

            dismiss()
            val properties = JSONObject().apply {
                put("entry_point", entryPoint)
                put("otp_method", "sms")
            }
            track("otp-click", properties)
            val bundle = Bundle()
            bundle.putInt("method", OtpMethod.sms.value)
            bundle.putBoolean("isResend", isResend)
            bundle.putString("tag", arguments?.getString("tag"))
            parentFragmentManager?.setFragmentResult("otpMethodDialog", bundle)
        }

        dataBinding.linearZalo.setOnClickListener {

            dismiss()
            val properties = JSONObject().apply {
                put("entry_point", entryPoint)
                put("otp_method", "zalo")
            }
            track("otp-click", properties)
            val bundle = Bundle()
            bundle.putInt("method", OtpMethod.zalo.value)
            bundle.putBoolean("isResend", isResend)
            bundle.putString("tag", arguments?.getString("tag"))
            parentFragmentManager?.setFragmentResult("otpMethodDialog", bundle)
        }

    }

    /**
     * Runs on every dismissal, including the one each option click triggers. It posts a bundle
     * with no "method" key under the same result key.
     */
    override fun onDismiss(dialog: DialogInterface) {
        parentFragmentManager?.setFragmentResult("otpMethodDialog", Bundle())
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Makes the window background transparent so only the layout's own shape shows; by
        // onResume the dialog window exists.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    companion object {
        /**
         * tag and isResend default to null and false. Storing every value in the arguments bundle
         * lets it survive fragment recreation.
         */
        fun newInstance(
            entryPoint: String,
            tag: String? = null,
            isResend: Boolean = false,
            mobileNumber: String
        ): SelectOtpMethodDialogFragment {
            val fragment = SelectOtpMethodDialogFragment()
            val bundle = Bundle()
            bundle.putString("entryPoint", entryPoint)
            bundle.putString("tag", tag)
            bundle.putBoolean("isResend", isResend)
            bundle.putString("mobileNumber", mobileNumber)
            fragment.arguments = bundle
            return fragment
        }
    }
}
