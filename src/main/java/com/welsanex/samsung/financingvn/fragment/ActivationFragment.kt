/*
 * Runs an account activation screen in two phases: the user first enters a PIN twice, which is
 * checked locally by Util.isPasswordWeak and then by the server through
 * RegistrationViewModel.checkPassword, and only after that succeeds are the OTP field, submit and
 * resend buttons enabled. The OTP is requested by a method picked in
 * SelectOtpMethodDialogFragment, whose choice comes back through onFragmentResult. A main-looper
 * Handler drives both a two-minute resend countdown (message 0) and the transaction status polling
 * (message 19). Submitting verifies the OTP, then sets the password, then polls until the
 * transaction status leaves 1, with a KYC wait dialog shown throughout and a success or failure
 * fragment shown at the end. When a transaction is already in progress, the screen skips straight
 * to the wait dialog and polling.
 */
package com.welsanex.samsung.financingvn.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.MutableLiveData
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.LoanStatusResponse
import com.welsanex.samsung.financingvn.bean.SetPasswordRequest
import com.welsanex.samsung.financingvn.bean.Status
import com.welsanex.samsung.financingvn.databinding.FragmentActivationBinding
import com.welsanex.samsung.financingvn.dialog.KycWaitDialogFragment
import com.welsanex.samsung.financingvn.dialog.SelectOtpMethodDialogFragment
import com.welsanex.samsung.financingvn.trackFirebase
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.util.PasswordStatus
import com.welsanex.samsung.financingvn.util.Util
import com.welsanex.samsung.financingvn.util.encodeBase64
import com.welsanex.samsung.financingvn.util.shake
import com.welsanex.samsung.financingvn.util.showError
import com.welsanex.samsung.financingvn.util.showSnackBar
import com.welsanex.samsung.financingvn.viewmodel.RegistrationViewModel
import org.json.JSONObject

class ActivationFragment @JvmOverloads constructor(val trxInProgress: Boolean = false) : DefaultFragment(), Handler.Callback,
    FragmentResultListener {

    private var _dataBinding: FragmentActivationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and reading it outside that window
     * throws. That is why handleMessage and getTransactionStatus return early when view is null.
     */
    private val dataBinding get() = _dataBinding!!

    /**
     * Set once by startOtpTimer so the first OTP request starts the countdown at most once, even
     * though sendOtp calls startOtpTimer both from a delayed post and on success.
     */
    var alreadyStartOtpTimer = false
    /**
     * Millisecond time of the latest OTP request. 0 means none yet: the countdown then shows the
     * resend button at once, and checkPassword may open the OTP method dialog.
     */
    var resendOtpTime: Long = 0
    /**
     * Main-looper handler with this fragment as its callback: what 0 refreshes the resend
     * countdown and what 19 runs one transaction status poll.
     */
    private val handler: Handler =
        Handler(Looper.getMainLooper(), this@ActivationFragment)

    /**
     * Obtained through getViewModelProvidersActivity. This screen reads the mobile number,
     * application id and transaction id from it and writes otpBillCode to it.
     */
    val registrationViewModel by lazy {
        getViewModelProvidersActivity()[RegistrationViewModel::class.java]
    }

    val time = System.currentTimeMillis()
    /**
     * Read by the observer in onViewCreated to set the four rule icons. Only checkPassword and
     * verifyOtp set it, each to WEAK_DOB on server error 1101.
     */
    val passwordStatusLiveData: MutableLiveData<PasswordStatus?> =
        MutableLiveData<PasswordStatus?>(null)

    val passwordErrorLiveData: MutableLiveData<String> = MutableLiveData<String>(null)
    var loanStatusResponse: LoanStatusResponse? = null
    /**
     * The one wait dialog this fragment keeps a handle to. Each path that ends a request dismisses
     * it and then sets it to null.
     */
    var kycWaitDialogFragment: KycWaitDialogFragment? = null
    var mobileNumber: String = ""

    /**
     * True when the saved state of an earlier instance recorded a transaction in progress.
     */
    private var restoredTrxInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before onViewCreated reads it, so a recreated screen brings back the wait
        // dialog and polling rather than showing only the PIN step.
        restoredTrxInProgress = savedInstanceState?.getBoolean("trxInProgress") ?: false
        // Read once here, so later changes to the view model's mobileNumber do not reach the OTP
        // dialogs opened from this screen.
        mobileNumber = registrationViewModel.mobileNumber.value ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Or-ed so the flag survives repeated recreation: the no-arg constructor gives false, and
        // the restored value is carried forward each time.
        outState.putBoolean("trxInProgress", trxInProgress || restoredTrxInProgress)
    }

    override fun onPause() {
        super.onPause()
        // Stops only the countdown. A pending poll (what 19) stays queued and still runs while
        // paused if the view exists.
        handler.removeMessages(0)
    }

    override fun onResume() {
        super.onResume()
        // Removing first leaves a single pending refresh, so each resume does not add another
        // chain of self-posting messages.
        handler.removeMessages(0)
        handler.sendEmptyMessage(0)
    }

    /**
     * Returns true for every message, so the handler does nothing further with it.
     */
    override fun handleMessage(msg: Message): Boolean {
        // After onDestroyView the binding is null. Dropping the message here also ends the
        // countdown chain, since it is re-posted only below.
        if (view == null) {
            return true
        }
        if (msg.what == 0) {
            handler.removeMessages(0)
            // Time left until resend is allowed, 120 000 ms after the last request. For example,
            // resendOtpTime = 1 000 000 and now = 1 044 700 give delta = 75 300, shown below as
            // minute 1, second 15. With resendOtpTime still 0, delta is far below zero and the
            // resend button shows right away.
            val delta = resendOtpTime + 120 * 1000 - System.currentTimeMillis()
            if (delta <= 0) {
                dataBinding.lblResend.visibility = View.GONE
                dataBinding.btnResend.visibility = View.VISIBLE
            } else {
                val minute = delta / (60 * 1000)
                val second = (delta % (60 * 1000)) / 1000

                dataBinding.lblResend.text =
                    getString(R.string.activation_resend_wait_label, minute, second)

                dataBinding.lblResend.visibility = View.VISIBLE
                dataBinding.btnResend.visibility = View.GONE
                // Re-posts every 500 ms so the seconds label changes on time. The loop stops
                // itself once delta reaches zero.
                handler.sendEmptyMessageDelayed(0, 500)
            }
        } else if (msg.what == 19) {
            // One poll per message; getTransactionStatus decides whether to post the next.
            getTransactionStatus()
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _dataBinding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _dataBinding = FragmentActivationBinding.inflate(
            inflater, container, false
        )
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appId = registrationViewModel.applicationId.value ?: ""
        // Each of the four spans logs a click event with this page as entry point and opens
        // Util.getAgreementUrl for its agreement kind with ACTION_VIEW. They differ only in event
        // name and kind.
        val userAgreementClick = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val jsonObject = JSONObject()
                jsonObject.put("entry_point", "sf_activation-page")
                this@ActivationFragment.track(
                    "user_agreement-click",
                    jsonObject
                )
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    Util.getAgreementUrl(appId, "user")
                ))
                startActivity(intent)
            }
        }
        val masterAgreementClick = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val jsonObject = JSONObject()
                jsonObject.put("entry_point", "sf_activation-page")
                this@ActivationFragment.track(
                    "credit_agreement-click",
                    jsonObject
                )
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    Util.getAgreementUrl(appId, "master")
                ))
                startActivity(intent)
            }
        }
        val loanAgreement = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val jsonObject = JSONObject()
                jsonObject.put("entry_point", "sf_activation-page")
                this@ActivationFragment.track(
                    "loan_agreement-click",
                    jsonObject
                )
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    Util.getAgreementUrl(appId, "loan")
                ))
                startActivity(intent)
            }
        }
        val appendixAgreement = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val jsonObject = JSONObject()
                jsonObject.put("entry_point", "sf_activation-page")
                this@ActivationFragment.track(
                    "appendix_agreement-click",
                    jsonObject
                )
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    Util.getAgreementUrl(appId, "appendix")
                ))
                startActivity(intent)
            }
        }

        val htmlParser = getString(R.string.agreement_activation2)
        // Label strings and spans are passed in matching order (user, master, loan, appendix), so
        // reordering one array without the other links text to the wrong agreement.
        Util.setClickableString(
            htmlParser, dataBinding.txtAgreement, arrayOf<String>(
                getString(R.string.user_agreement),
                getString(R.string.revolving_credit),
                getString(R.string.loan_agreement_clickable),
                getString(R.string.appendix_for_clickable)
            ), arrayOf<ClickableSpan>(
                userAgreementClick,
                masterAgreementClick,
                loanAgreement,
                appendixAgreement
            )
        )

        // Registered on the parent manager, where the OTP method dialogs are shown. Results under
        // this key arrive in onFragmentResult.
        parentFragmentManager.setFragmentResultListener("otpMethodDialog", this, this)

        // Observed with the view lifecycle, so a recreated view re-applies the latest status.
        // STRONG turns all four icons green. Any other value, null included, marks at most one
        // icon red, and WEAK_PAIRS and both sequence kinds share the repeating icon.
        passwordStatusLiveData.observe(viewLifecycleOwner) { it: PasswordStatus? ->
            if (it == PasswordStatus.STRONG) {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_green)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_green)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_green)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_green)
            } else {
                dataBinding.imgPinSame.setImageResource(if (it == PasswordStatus.WEAK_ALLSAME) R.drawable.ic_danger_circle else R.drawable.ic_check_grey)
                dataBinding.imgPinRepeating.setImageResource(
                    if (it == PasswordStatus.WEAK_PAIRS || it == PasswordStatus.WEAK_SEQUENCE3 || it == PasswordStatus.WEAK_SEQUENCE) R.drawable.ic_danger_circle else R.drawable.ic_check_grey
                )
                dataBinding.imgPinSequence.setImageResource(if (it == PasswordStatus.WEAK_ORDERED) R.drawable.ic_danger_circle else R.drawable.ic_check_grey)
                dataBinding.imgPinDob.setImageResource(if (it == PasswordStatus.WEAK_DOB) R.drawable.ic_danger_circle else R.drawable.ic_check_grey)
            }
        }

        dataBinding.btnResend.setOnClickListener {
            // Passes true as the third argument, where the dialog opened after the PIN check
            // passes false. onFragmentResult routes on the isResend value the dialog returns.
            SelectOtpMethodDialogFragment.newInstance("sf_activation-page", "OTP_METHOD", true, mobileNumber)
                    .show(parentFragmentManager, "")
        }

        dataBinding.btnSubmit.setOnClickListener {
            // The PIN is checked again on submit even though its fields are disabled by then, so
            // isValidPassword must still pass before any OTP is sent.
            if (isValidPassword()) {
                if (Util.isValidClick()) {
                    val jsonObject = JSONObject()
                    jsonObject.put("entry_point", "sf_activation-page")
                    track(
                        "submit-click",
                        jsonObject
                    )
                    // An empty OTP stops here with a prompt and a shake, and nothing is sent.
                    if (dataBinding.txtOtp.text.toString().trim().isEmpty()) {
                        showSnackBar(
                            R.string.activation_alert_otp
                        )
                        shake(dataBinding.txtOtp)
                        return@setOnClickListener
                    }
                    submit()
                }
            }
        }

        dataBinding.btnValidatePassword.setOnClickListener {
            // The local strength and match checks run first; only when they pass does
            // checkPassword send the PIN to the server.
            if (isValidPassword()) {
                if (Util.isValidClick()) {
                    val jsonObject = JSONObject()
                    jsonObject.put("entry_point", "sf-activation_page")
                    track(
                        "validate_pin-click",
                        jsonObject
                    )
                    // Only the second field is sent, since isValidPassword has just confirmed both
                    // fields are equal.
                    val pin2 = dataBinding.txtPin2.text.toString().trim()
                    checkPassword(pin2)
                }
            }
        }

        if (trxInProgress || restoredTrxInProgress) {
            // Any earlier wait dialog, one restored with this fragment too, is dismissed before a
            // new one is shown, so at most one is tracked. The same holds in submit().
            kycWaitDialogFragment = parentFragmentManager.findFragmentByTag("KYC_WAIT") as? KycWaitDialogFragment
            kycWaitDialogFragment?.dismiss()
            kycWaitDialogFragment = null
            kycWaitDialogFragment = KycWaitDialogFragment()
            kycWaitDialogFragment?.show(parentFragmentManager, "KYC_WAIT")
            trackFirebase("trx_in_progress")

            // The first poll runs 100 ms later through the handler, and getTransactionStatus
            // schedules any further ones.
            handler.sendEmptyMessageDelayed(19, 100)
        }

        // Sets the enabled state for the current phase. checkPasswordFinished outlives the view,
        // so a view recreated after a successful check stays in the OTP phase.
        updateUI()
    }

    /**
     * Becomes true only when the server accepts the PIN in checkPassword and is never reset; it
     * switches the screen from the PIN phase to the OTP phase.
     */
    var checkPasswordFinished = false

    /**
     * Returns true only when Util.isPasswordWeak reports STRONG for the first field and both
     * fields are equal. Any other status clears both fields, shakes the first and shows that
     * status's own message; the all-same, pairs and sequence kinds are also logged as
     * set_password_error. A mismatch clears only the second field.
     */
    private fun isValidPassword(): Boolean {
        val pin = dataBinding.txtPin.text.toString().trim()
        val pin2 = dataBinding.txtPin2.text.toString().trim()

        val passwordStatus = Util.isPasswordWeak(pin)

        var errorJSONObject : JSONObject? = null
        // An empty first field is prompted for here, and the status check below still runs
        // afterwards.
        if (!TextUtils.isEmpty(pin)) {
            if (passwordStatus === PasswordStatus.STRONG) {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_green)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_green)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_green)
            } else if (PasswordStatus.WEAK_ALLSAME === passwordStatus) {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_danger_circle)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)

                errorJSONObject = JSONObject()
                errorJSONObject.put("error", "weak_allsame")
                track("set_password_error", errorJSONObject)
            } else if (PasswordStatus.WEAK_PAIRS === passwordStatus) {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_danger_circle)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)


                errorJSONObject = JSONObject()
                errorJSONObject.put("error", "weak_pairs")
                track("set_password_error", errorJSONObject)
            } else if (PasswordStatus.WEAK_ORDERED === passwordStatus || PasswordStatus.WEAK_SEQUENCE === passwordStatus || PasswordStatus.WEAK_SEQUENCE3 === passwordStatus) {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_danger_circle)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)


                errorJSONObject = JSONObject()
                errorJSONObject.put("error", "sequences")
                track("set_password_error", errorJSONObject)
            } else {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
            }
        } else {
            dataBinding.txtPin.requestFocus()
            try {
                shake((dataBinding.txtPin.parent as View?)!!, this)
            } catch (ignored: Exception) {
            }

            showSnackBar(R.string.alert_enter_password)
        }

        // passwordStatus.value is used as a string resource id, so each weak kind shows its own
        // message.
        if (passwordStatus !== PasswordStatus.STRONG) {
            dataBinding.txtPin.setText("")
            dataBinding.txtPin2.setText("")
            dataBinding.txtPin.requestFocus()
            try {
                shake(dataBinding.txtPin)
            } catch (ignored: Exception) {
            }

            showSnackBar(
                getString(passwordStatus.value)
            )
        } else if (pin == pin2) {
            return true
        } else {
            dataBinding.txtPin2.setText("")
            dataBinding.txtPin2.requestFocus()
            try {
                shake(dataBinding.txtPin2)
            } catch (ignored: Exception) {
            }
            showSnackBar(
                getString(R.string.alert_passcode_doesnt_match)
            )
        }
        return false
    }

    /**
     * Before the server accepts the PIN, only the PIN fields and the validate button work.
     * Afterwards they are locked, and only the OTP field, submit and resend work.
     */
    private fun updateUI() {
        if (checkPasswordFinished) {
            dataBinding.txtPin.isEnabled = false
            dataBinding.txtPin2.isEnabled = false
            dataBinding.btnValidatePassword.isEnabled = false
            dataBinding.btnResend.isEnabled = true
            dataBinding.btnSubmit.isEnabled = true
            dataBinding.txtOtp.isEnabled = true
        } else {
            dataBinding.txtPin.isEnabled = true
            dataBinding.txtPin2.isEnabled = true
            dataBinding.btnValidatePassword.isEnabled = true
            dataBinding.btnSubmit.isEnabled = false
            dataBinding.btnResend.isEnabled = false
            dataBinding.txtOtp.isEnabled = false
        }
    }

    /**
     * Reads the PIN from the second field, which isValidPassword has matched to the first. The
     * wait dialog shown here stays up through OTP verification, password setting and polling, and
     * is dismissed only on an error or a final transaction status.
     */
    private fun submit() {
        val pin = dataBinding.txtPin2.text.toString().trim()
        val pinOtp = dataBinding.txtOtp.text.toString().trim()
        kycWaitDialogFragment?.dismiss()
        kycWaitDialogFragment = null
        kycWaitDialogFragment = KycWaitDialogFragment()
        kycWaitDialogFragment?.show(parentFragmentManager, "KYC_WAIT")
        verifyOtp(pin, pinOtp)
    }

    private fun checkPassword(pin2: String) {
        // The server receives the Base64 form of the PIN in both request fields, with an empty
        // application id when none is set.
        val passwordEncode = pin2.encodeBase64()
        showWait()
        val observable = registrationViewModel.checkPassword(
            requireContext(),
            SetPasswordRequest(passwordEncode, passwordEncode, registrationViewModel.applicationId.value ?: "")
        )
        observable.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    hideWait()
                    dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_green)
                    dataBinding.btnValidatePassword.isEnabled = false
                    dataBinding.txtPin.isEnabled = false
                    dataBinding.txtPin2.isEnabled = false
                    // The OTP method dialog opens only on a successful check made before any OTP
                    // was requested and while no transaction is in progress. It is not cancelable,
                    // so back presses and outside taps leave it open.
                    if (resendOtpTime == 0L && !(trxInProgress || restoredTrxInProgress)) {
                        // show select otp method
                        val dialog = SelectOtpMethodDialogFragment.newInstance(
                            "sf_activation-page",
                            "OTP_METHOD",
                            false,
                            mobileNumber
                        )
                        dialog.isCancelable = false
                        dialog.show(parentFragmentManager, "")
                    }
                    // Set after the controls above are locked, so updateUI switches to the OTP
                    // phase.
                    checkPasswordFinished = true
                    updateUI()
                }

                Status.ERROR -> {
                    hideWait()

                    try {
                        kycWaitDialogFragment?.dismiss()
                        kycWaitDialogFragment = null
                    } catch (e: Exception) { }
                    // Error 1101 sets WEAK_DOB, so the observer marks the imgPinDob icon red and a
                    // set_password_error event is logged. The error is shown in either case.
                    if (resource.error?.status == 1101) {
                        passwordStatusLiveData.value = PasswordStatus.WEAK_DOB

                        val jsonObject = JSONObject()
                        jsonObject.put("error", "weak_dob")
                        track(
                            "set_password_error",
                            jsonObject
                        )
                        showError(this, resource.error)
                    } else {
                        showError(this, resource.error)
                    }

                }

                else -> {
                    // do nothing
                }
            }
        }
    }


    /**
     * Restarts the two-minute countdown at once, before the request finishes and regardless of
     * alreadyStartOtpTimer. A successful reply replaces the stored otpBillCode.
     */
    private fun resendOtp(method: Int) {
        resendOtpTime = System.currentTimeMillis()
        handler.removeMessages(0)
        handler.sendEmptyMessage(0)
        registrationViewModel.resendOTP(requireContext(), method).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    hideWait()
                    registrationViewModel.otpBillCode.value =
                        resource.data?.bill_code
                }
                Status.ERROR -> {
                    hideWait()
                    showError(this, resource.error)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        track("sf-activation_page")
    }


    /**
     * Three dependent steps: verify the OTP; on success set the password; on success start polling
     * after 100 ms. Each error dismisses the wait dialog from submit and shows the error, and the
     * password is sent only after the OTP is accepted.
     */
    private fun verifyOtp(pin2: String, pinOtp: String) {
        val passwordEncode = pin2.encodeBase64()
        registrationViewModel.verifyOtp(requireContext(), pinOtp).observe(viewLifecycleOwner) { otpResource ->
            when (otpResource.status) {
                Status.SUCCESS -> {
                    registrationViewModel.setPassword(
                        requireContext(),
                        SetPasswordRequest(
                            passwordEncode,
                            passwordEncode,
                                registrationViewModel.applicationId.value ?: ""
                        )
                    ).observe(viewLifecycleOwner) { passwordResource ->
                        when (passwordResource.status) {
                            Status.SUCCESS -> {

                                val jsonObject = JSONObject()
                                jsonObject.put("entry_point", "sf_activation-page")
                                track(
                                    "verify_otp",
                                    jsonObject
                                )
                                // Nothing else happens on success: getTransactionStatus takes over
                                // and decides when the wait dialog closes.
                                handler.sendEmptyMessageDelayed(19, 100);
                            }
                            Status.ERROR -> {
                                try {
                                    kycWaitDialogFragment?.dismiss()
                                    kycWaitDialogFragment = null
                                } catch (e: Exception) { }
                                // As in checkPassword, error 1101 also marks the imgPinDob icon
                                // red through passwordStatusLiveData.
                                if (passwordResource.error?.status == 1101) {
                                    passwordStatusLiveData.value = PasswordStatus.WEAK_DOB
                                    showError(this, passwordResource.error)
                                } else {
                                    showError(this, passwordResource.error)
                                }
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }

                }

                Status.ERROR -> {
                    try {
                        kycWaitDialogFragment?.dismiss()
                        kycWaitDialogFragment = null
                    } catch (e: Exception) { }
                    showError(this, otpResource.error)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * The countdown starts on whichever comes first, the success reply or a post from mHandler
     * 3000 ms after the request. Because of alreadyStartOtpTimer, the second call only hides the
     * wait indicator.
     */
    private fun sendOtp(method: Int) {
        Util.getMobileNumberMasked(mobileNumber)
        showWait()
        mHandler.postDelayed({ this.startOtpTimer() }, 3000)

        // Unlike the other requests here, this one is observed with the fragment itself as
        // lifecycle owner, not its view.
        registrationViewModel.requestOtp(requireContext(), method).observe(this) { resource ->
                val status: Status? = resource.status
                when (status) {
                    Status.SUCCESS -> {
                        registrationViewModel.otpBillCode.value =
                            resource.data?.bill_code
                        startOtpTimer()
                    }
                    Status.ERROR -> {
                        hideWait()
                        showError(
                            this@ActivationFragment,
                            resource.error
                        )
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
    }

    /**
     * Hides the wait indicator on every call, but records the start time and restarts the
     * countdown only on the first.
     */
    private fun startOtpTimer() {
        hideWait()
        if (!alreadyStartOtpTimer) {
            alreadyStartOtpTimer = true
            resendOtpTime = System.currentTimeMillis()
            handler.removeMessages(0)
            handler.sendEmptyMessage(0)
        }
    }


    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.activation_title)
        return true
    }

    /**
     * Only results that carry a method are acted on. isResend picks sendOtp for the first request
     * or resendOtp for a later one, and each passes the chosen method on.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "otpMethodDialog") {
            if (result.containsKey("method")) {
                if (!result.getBoolean("isResend")) {
                    sendOtp(result.getInt("method"))
                } else {
                    resendOtp(result.getInt("method"))
                }
            }
        }
    }

    fun triggerCrash() {
        throw NullPointerException()
    }

    /**
     * ACTIVATION LOGIC
     */

    private fun getTransactionStatus() {
        // A poll posted before the view was destroyed ends here. No further poll is posted, so the
        // chain stops.
        if (view == null) {
            return
        }

        val observable = registrationViewModel.getTransactionStatus(
            requireContext(),
            registrationViewModel.transactionId.value ?: ""
        )
        // Observed with the view lifecycle. Each reply settles the next step: either one more
        // delayed poll, a final screen, or an error shown on this screen.
        observable.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    loanStatusResponse = resource.data
                    // Removing any queued poll first keeps at most one pending.
                    handler.removeMessages(19)

                    try {
                        // Status 10 leads to CheckoutSuccessFragment, and status 1 polls again
                        // after 5000 ms. Any other value, null data included, closes the wait
                        // dialog and shows SamsungFailedFragment with the KYC title. For example,
                        // replies of 1, 1 and 10 mean two 5000 ms waits before the success screen.
                        if (resource.data?.transaction_status == 10) {
                            val bundle = JSONObject()
                            bundle.put("status", resource.data.transaction_status)
                            trackFirebase(
                                "transaction_status_response",
                                bundle
                            )

                            try {
                                kycWaitDialogFragment?.dismiss()
                                kycWaitDialogFragment = null
                            } catch (e: Exception) { }

                            // defaultActivity() may be null, in which case no fragment is shown
                            // and the wait dialog is already gone.
                            defaultActivity()?.showFragment(
                                CheckoutSuccessFragment(), false
                            )
                        } else if (resource.data?.transaction_status == 1) {
                            // wait and retry
                            handler.sendEmptyMessageDelayed(19, 5000);
                        } else {
                            val bundle = JSONObject()
                            bundle.put("status", resource.data?.transaction_status)
                            trackFirebase(
                                "transaction_status_response", bundle
                            )

                            try {
                                kycWaitDialogFragment?.dismiss()
                                kycWaitDialogFragment = null
                            } catch (e: Exception) { }

                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.kyc_title)),
                                false
                            )
                        }
                    } catch (e: Exception) { }
                }
                // A request error ends polling: queued polls are removed, the wait dialog is
                // closed and the error is shown, leaving the user on this screen.
                Status.ERROR -> {
                    val bundle = JSONObject()
                    bundle.put("message", resource.error?.message)
                    trackFirebase(
                        "transaction_status_error",
                        bundle
                    )

                    try {
                        kycWaitDialogFragment?.dismiss()
                        kycWaitDialogFragment = null
                    } catch (e: Exception) { }

                    handler.removeMessages(19)
                    showError(this, resource.error)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

}
