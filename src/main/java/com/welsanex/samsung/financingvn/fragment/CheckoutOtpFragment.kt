/*
 * Runs the OTP step of a checkout. The user types a code, verifyOtp sends it through
 * CheckoutViewModel, and on success the activity moves to CheckoutSuccessFragment; a fixed set of
 * error codes sends it to SamsungFailedFragment instead. A main-thread Handler posts message 0 to
 * itself every 500 ms to count down from resendOtpTime, which both onCreate and each resend reset.
 * The resend button opens SelectOtpMethodDialogFragment. The method chosen there comes back under
 * the result key "otpMethodDialog" and starts a new OTP request with that method.
 */
package com.welsanex.samsung.financingvn.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.Status
import com.welsanex.samsung.financingvn.bean.TransactionRequestOTPRequest
import com.welsanex.samsung.financingvn.bean.TransactionVerifyOTPRequest
import com.welsanex.samsung.financingvn.databinding.FragmentCheckoutOtpBinding
import com.welsanex.samsung.financingvn.dialog.SelectOtpMethodDialogFragment
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.util.Util
import com.welsanex.samsung.financingvn.util.showError
import com.welsanex.samsung.financingvn.viewmodel.CheckoutViewModel
import org.json.JSONObject

class CheckoutOtpFragment() : DefaultFragment(), Handler.Callback,
    FragmentResultListener {

    /**
     * Stores the method in the arguments, so the no-argument constructor that the fragment
     * framework uses when it recreates the fragment can still read it.
     */
    constructor(method: Int) : this() {
        arguments = Bundle().apply { putInt("method", method) }
    }

    // Kept in the arguments, which the fragment manager hands back to a recreated fragment.
    val method: Int
        get() = requireArguments().getInt("method")

    /**
     * Non-null only between onCreateView and onDestroyView. Reading dataBinding outside that
     * window throws, which is why handleMessage checks view first.
     */
    private var _dataBinding: FragmentCheckoutOtpBinding? = null
    private val dataBinding: FragmentCheckoutOtpBinding
        get() = _dataBinding!!
    /**
     * Epoch milliseconds at which the current resend countdown started. Only startOtpTimer and
     * resendOtp reset it.
     */
    var resendOtpTime = 0L
    /**
     * Bound to the main looper with this fragment as the callback, so handleMessage runs on the UI
     * thread and can change views.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    val checkoutViewModel by lazy {
        getViewModelProvidersActivity().get(CheckoutViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _dataBinding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called once per fragment instance, so the countdown is not restarted when only the view
        // is recreated.
        startOtpTimer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _dataBinding = FragmentCheckoutOtpBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The resend dialog is shown on this same parentFragmentManager, so its result arrives in
        // onFragmentResult. The registration follows this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener("otpMethodDialog", this, this)

        // Opens the loan agreement for the current application in an external viewer. A null
        // applicationId becomes an empty string.
        val clickable1 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                this@CheckoutOtpFragment.track(
                    "loan_agreement-click",
                    JSONObject().put("entry_point", "sf_activation-page")
                )
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(Util.getAgreementUrl(
                        checkoutViewModel.applicationId.value ?: "",
                        "loan"
                    ))
                )
                startActivity(intent)
            }
        }
        val clickable2 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                this@CheckoutOtpFragment.track(
                    "appendix_agreement-click",
                    JSONObject().put("entry_point", "sf_activation-page")
                )
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(Util.getAgreementUrl(
                        checkoutViewModel.applicationId.value ?: "",
                        "appendix"
                    ))
                )
                startActivity(intent)
            }
        }
        val loanText = getString(R.string.loan_aggreement_text2)
        // Both arrays list the loan entry first and the appendix entry second.
        val clickableText = arrayOf(
            getString(R.string.loan_agreement_clickable),
            getString(R.string.appendix_for_clickable),
        )
        val clickableSpan = arrayOf<ClickableSpan>(clickable1, clickable2)
        Util.setClickableString(
            loanText,
            dataBinding.txtLoanAgreement,
            clickableText,
            clickableSpan
        )
        dataBinding.txtOtp.imeOptions = EditorInfo.IME_ACTION_DONE
        // The keyboard's Done action goes through the submit button, so it passes the same
        // isValidClick check as a tap.
        dataBinding.txtOtp.setOnEditorActionListener(fun(_: TextView?, actionId: Int, _: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dataBinding.btnSubmit.performClick()
                return true
            }
            return false
        })
        val maskedMobileNumber =
            Util.getMobileNumberMasked(checkoutViewModel.mobile_number.value ?: "")

        dataBinding.txtOtpDesc.text = getString(
            R.string.otp_code_desc,
            Util.getOtpMethodName(method),
            maskedMobileNumber
        )
        dataBinding.btnSubmit.setOnClickListener(fun(_: View) {
            if (Util.isValidClick()) {
                verifyOtp()
            }
        })
        dataBinding.btnResend.setOnClickListener {
            if (Util.isValidClick()) {
                SelectOtpMethodDialogFragment.newInstance(
                    "sf_checkout-page",
                    "OTP_METHOD",
                    allowHideDialog = true,
                    mobileNumber = checkoutViewModel.mobile_number.value ?: ""
                ).show(parentFragmentManager, "")
            }
        }
    }

    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    /**
     * Shows the wait indicator and sends the mobile number, the signature key and the trimmed OTP.
     * The result is observed with viewLifecycleOwner, so the observer is removed once the view is
     * destroyed.
     */
    private fun verifyOtp() {
        showWait()
        track("submit_verify_otp")
        checkoutViewModel.transactionVerifyOtp(
            requireContext(),
            TransactionVerifyOTPRequest(
                mobile_number = checkoutViewModel.mobile_number.value,
                signature_key = checkoutViewModel.signatureKey.value,
                otp = dataBinding.txtOtp.text.toString().trim()
            )
        ).observe(viewLifecycleOwner) {
            // Statuses other than SUCCESS and ERROR are ignored, so the wait indicator from
            // showWait stays up until a final status arrives.
            when (it.status) {
                Status.SUCCESS -> {
                    track("verify_otp")
                    hideWait()
                    defaultActivity()?.showFragment(CheckoutSuccessFragment(), false)
                }
                Status.ERROR -> {
                    hideWait()

                    // A missing error maps to -1, which is not in the list and so falls to
                    // showError. For example, status 2002 opens the failed screen, while 500 shows
                    // an error and keeps the user here.
                    val errorCode = it.error?.status ?: -1
                    // These error codes end the checkout on the failure screen
                    if (errorCode in listOf(1006, 422, 2001, 1002, 3000, 3001, 3002, 1005, 2037) || errorCode == 2002) {
                        defaultActivity()?.showFragment(
                            SamsungFailedFragment.newInstance(
                                getString(R.string.checkout),
                                it.error?.status ?: 0
                            ), false
                        )
                    } else {
                        showError(it.error)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        track(
            "service_otp-page",
            JSONObject().put("entry_point", "sf_checkout-page")
        )
    }

    /**
     * Removing pending messages before sending one keeps a single tick chain running, so repeated
     * calls do not speed up the countdown.
     */
    private fun startOtpTimer() {
        hideWait()
        resendOtpTime = System.currentTimeMillis()

        handler.removeMessages(0)
        handler.sendEmptyMessage(0)
    }


    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            0 -> {
                // A tick that arrives while there is no view is dropped and not rescheduled.
                if (view != null) {
                    // Clears any other queued tick, so each pass leaves at most one pending
                    // message.
                    handler.removeMessages(0)
                    // Resend becomes available two minutes after the last request
                    val waitMillis =
                        (resendOtpTime + 120000) - System.currentTimeMillis()
                    // Once the wait reaches zero, the label is hidden, the button is shown and no
                    // further tick is scheduled.
                    if (waitMillis <= 0){
                        dataBinding.run {
                            this.lblResend.visibility = View.GONE
                            this.btnResend.visibility = View.VISIBLE
                        }
                    }else{
                        // Example: with waitMillis of 95400, current is 35400, minutes is (95400 -
                        // 35400) / 60000 = 1 and seconds is 35400 / 1000 = 35, so the label shows
                        // 1 and 35.
                        val current = waitMillis % 60000
                        val resendWaitMinutes =
                            (waitMillis - current) / 60000
                        val resendWaitSeconds = current / 1000
                        dataBinding.run {
                            this.lblResend.text = getString(
                                R.string.activation_resend_wait_label,
                                resendWaitMinutes,
                                resendWaitSeconds
                            )
                            this.lblResend.visibility = View.VISIBLE
                            this.btnResend.visibility = View.GONE
                        }
                        // Ticking every half second, faster than the one-second display, keeps the
                        // seconds from appearing to skip.
                        handler.sendEmptyMessageDelayed(0, 500)
                    }
                }
            }
        }
        return true
    }

    /**
     * Acts only when the dialog sent back a method. Closing the dialog without a choice does not
     * trigger a resend.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "otpMethodDialog" && result.containsKey("method")) {
            val method = result.getInt("method", 0)
            resendOtp(method)
        }
    }

    /**
     * The countdown restarts before the request is sent, so the two-minute wait applies even if
     * the request fails.
     */
    private fun resendOtp(method: Int) {
        resendOtpTime = System.currentTimeMillis()
        handler.removeMessages(0)
        handler.sendEmptyMessage(0)

        checkoutViewModel.transactionRequestOtp(
            requireContext(),
            TransactionRequestOTPRequest(
                checkoutViewModel.signatureKey.value,
                method
            )
        ).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    hideWait()
                }
                Status.ERROR -> {
                    hideWait()
                    showError(it.error)
                }
                else -> {}
            }
        }
    }
}
