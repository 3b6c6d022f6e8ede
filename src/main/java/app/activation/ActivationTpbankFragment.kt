/*
 * Runs an activation screen where the user accepts an agreement, enters and confirms a PIN, and
 * submits it, then follows the e-sign, NFC, OTP and transaction-status steps that come after. The
 * steps are chained together. Button clicks, fragment results from dialogs and e-sign screens, and
 * delayed Handler messages each call a method that starts a view-model request and passes its
 * LiveData to ActivationStateHandler or PageStatusObserver along with a number. Shared state lives
 * in fields: the validated PIN, the last transaction status, the cached OTP start time and one
 * tracked wait dialog. Most request methods return early when the view is gone, because they
 * observe with the view lifecycle owner.
 */
package app.activation

import app.feature.FeatureFactory
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.databinding.FragmentActivationTpbankBinding
import com.welsanex.sfvnlibrary.bean.EsignProvider
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.RequestOTPRequest
import com.welsanex.sfvnlibrary.bean.SetPasswordRequest
import com.welsanex.sfvnlibrary.bean.TPSignStatus
import app.analytics.AnalyticsTracker
import app.analytics.KeyValueStore
import common.BundleUtils
import common.KeyboardUtils
import app.dialog.KycWaitTpBankDialog
import app.dialog.SelectOtpMethodDialog
import ktp.photo.EsignViewModel
import app.kyc2.AppType
import app.kyc2.UserType
import app.kyc.viewmodel.KycViewModel
import app.registration.ApplicationViewModel
import app.samsung.BaseFragment2
import app.samsung.EsignOtpFragment
import app.ui.util.PinStrength
import app.ui.util.RegistrationUtils
import app.ui.util.SnackbarUtils
import java.util.Calendar
import java.util.Date

class ActivationTpbankFragment : BaseFragment2(), Handler.Callback, FragmentResultListener {
    /**
     * Scoped to the activity, so application id, transaction id, mobile number and signature key
     * are shared with other screens of the same activity.
     */
    val viewModel: ApplicationViewModel by lazy {
        ViewModelProvider(requireActivity())[ApplicationViewModel::class.java]
    }
    /**
     * Also activity-scoped; used only for the OTP details and OTP request calls of the emergency
     * flow.
     */
    private val otpService: KycViewModel by lazy {
        ViewModelProvider(requireActivity())[KycViewModel::class.java]
    }

    //placeholder to store password before submitted
    var password: String? = null
    /**
     * Built on the main looper with this fragment as callback, so every posted message runs
     * handleMessage on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper(), this)

    //last known transaction status
    var transactionStatus: Int? = null

    /**
     * Cache for the OTP start time. It is loaded lazily from KeyValueStore by isOtpExpired, and
     * loading is tried again on every call while it stays null.
     */
    var otpStartDate: Date? = null
    /**
     * Any value set here, including the initial null delivered when observation starts, posts
     * message 19 and so queries the transaction status.
     */
    val pendingResult = MutableLiveData<Any?>(null)
    val signViewModel: EsignViewModel by lazy {
        // Scoped to this fragment rather than the activity, so its state is lost when the fragment
        // is destroyed.
        ViewModelProvider(this)[EsignViewModel::class.java]
    }
    /**
     * The one wait dialog currently tracked; showWaitDialog creates a dialog only while this is
     * null, and dismissWaitDialog clears it.
     */
    private var waitDialog: KycWaitTpBankDialog? = null

    //placeholder to store if password previously submitted
    var passwordSubmitted = false

    companion object

    val viewBinding: FragmentActivationTpbankBinding by ViewBindingDelegate(this)

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.activation_title)
        return true
    }

    /**
     * The property viewModel already compiles to a JVM getter named getViewModel, so this function
     * needs a different JVM name to avoid a signature clash.
     */
    @JvmName("applicationViewModel")
    private fun getViewModel(): ApplicationViewModel {
        return viewModel
    }

    /**
     * Messages 19 and 23 are posted from inside this class; 23 re-posts itself through
     * updateNextButton, which makes a one-second polling loop. Always reports the message as
     * handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            //start NFC check
            17 -> startNfcCheck()
            //query transaction status
            19 -> if (view != null) {
                getViewModel().getTransactionStatus(getViewModel().transactionId.value ?: "")
                    .observe(viewLifecycleOwner, ActivationStateHandler(this, 5))
            }
            //refresh sign status
            354 -> showProcessingStatus()
            //generate sign
            21 -> generateSign()
            //check sign status
            22 -> checkSignStatus()
            //calculate if OTP is expired
            23 -> updateNextButton()
            else -> {}
        }
        return true
    }

    /**
     * Removes the up/home affordances from the host action bar and the toolbar's navigation icon,
     * so the toolbar offers no way back from this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mobileNumber = getViewModel().mobileNumber.value
        val toolbar = hostActivity?.supportActionBar
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(false)
        }
        val supportActionBar = hostActivity?.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(false)
        }
        val supportActionBar2 = hostActivity?.supportActionBar
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowHomeEnabled(false)
        }
        val toolbar2 = hostActivity?.getToolbar()
        if (toolbar2 != null) {
            toolbar2.setNavigationIcon(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_activation_tpbank, container, false)
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(0)
    }

    /**
     * Re-runs the OTP-expiry check and the PIN panel state each time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onStart() {
        super.onStart()

        // Sent on every start, so returning from another activity logs the event again.
        AnalyticsTracker.track("activation", mapOf("event_id" to "2000.000.003"))
    }

    /**
     * Registers result listeners, builds the agreement link, wires the PIN fields and buttons, and
     * resumes a status query if arguments say a transaction is already running.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys registered on childFragmentManager must be posted by dialogs shown through the
        // child manager, and parentFragmentManager keys by screens on the parent manager; a result
        // sent to the other manager never arrives here. Registering with viewLifecycleOwner drops
        // the listeners when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "requestVerifyNfcFailed", viewLifecycleOwner,
            this
        )
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_EMERGENCY_FLOW_ALERT",
            viewLifecycleOwner,
            this
        )
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_CODE_ESIGN_WEBVIEW", viewLifecycleOwner,
            this
        )
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW",
            viewLifecycleOwner,
            this
        )
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_OTP_EMERGENCY_FLOW",
            viewLifecycleOwner,
            this
        )
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_CODE_ESIGN_KV_NATIVE",
            viewLifecycleOwner,
            this
        )
        val applicationId = getViewModel().applicationId.value ?: ""
        // The application id is fixed when the span is built; an id that is null at this point
        // becomes an empty string.
        val clickableSpan = AgreementSpan(applicationId, this, AgreementSpan.TYPE_ACTIVATION)
        val content = getString(R.string.agreement_activation_tpbank)
        RegistrationUtils.setClickableSpans(
            content,
            viewBinding.txtAgreement,
            arrayOf(getString(R.string.user_service_agreement_clickable)),
            arrayOf<ClickableSpan>(clickableSpan)
        )

        // Both PIN fields refresh the rule icons, but the icons are computed only from the first
        // field.
        viewBinding.txtPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                updatePinStrengthIndicators()
            }
        })
        viewBinding.txtPin2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                updatePinStrengthIndicators()
            }
        })
        viewBinding.cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.btnValidatePassword.isEnabled = (!isOtpExpired() && isChecked)
        }
        // A PIN that passes validation is kept in memory as trimmed text until submitPassword
        // sends it; updateStatusViews then collapses the entry rows.
        viewBinding.btnValidatePassword.setOnClickListener {
            if (validatePasswords()) {
                password = viewBinding.txtPin.text.toString().trim()
                updateStatusViews()
            }
        }
        viewBinding.cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.btnSubmit.isEnabled = isChecked
        }
        viewBinding.btnSubmit.setOnClickListener {
            submitPassword()
        }
        // MutableLiveData created with an initial value hands that value to a new observer at
        // once, so message 19 is sent each time the view is created and again on every later set.
        pendingResult.observe(viewLifecycleOwner) {
            handler.sendEmptyMessage(19)
        }
        // When the host says a transaction is in progress, the wait dialog is shown first and the
        // status query follows 100 ms later.
        val attached: Boolean = arguments?.getBoolean("transaction_in_progress") ?: false
        if (attached) {
            showWaitDialog(
                getString(R.string.your_app_being_processed_title),
                getString(R.string.your_app_being_processed_desc)
            )
            handler.sendEmptyMessageDelayed(19, 100)
        }
    }

    /**
     * In the NFC flow the NFC status result goes to its handler; otherwise the screen moves
     * straight to the sign status check.
     */
    private fun startNfcCheck() {
        if (getViewModel().isNfcFlow.value == true) {
            getViewModel().checkNfcStatus().observe(viewLifecycleOwner, ActivationStateHandler(this, 8))
            return
        }
        checkSignStatus()
    }

    /**
     * Routes each result key to the next step. The emergency alert leads to OTP details, then to
     * the OTP method choice, then to the OTP request. The native e-sign result either starts that
     * flow or submits the PIN. An OTP result code of -1, the value of Activity.RESULT_OK, also
     * submits the PIN.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "REQUEST_KEY_EMERGENCY_FLOW_ALERT" -> {
                requestOtpDetails()
            }

            "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW" -> {
                // A result without the method key is ignored, and no OTP is requested when there
                // is no transaction id.
                if (result.containsKey("method")) {
                    val method = result.getInt("method")
                    val request = RequestOTPRequest(
                        getViewModel().mobileNumber.value,
                        getViewModel().signatureKey.value, Integer.valueOf(method)
                    )
                    val transactionId: String? = getViewModel().transactionId.value
                    if (transactionId != null) {
                        otpService.requestOtp(transactionId, request).observe(viewLifecycleOwner, PageStatusObserver(this, method, PageStatusObserver.TYPE_ACTIVATION))
                    }
                }
            }

            "REQUEST_CODE_ESIGN_WEBVIEW" -> {
                val esignProvider: EsignProvider? =
                    BundleUtils.getParcelableCompat(result, "provider", EsignProvider::class.java)
                if (esignProvider != null) {
                    val finalUrl = esignProvider.finalUrl
                    // Both contains calls are case-sensitive. For example, a final URL containing
                    // esign_complete but also sessionExpired shows nothing, and any URL lacking
                    // esign_complete does nothing.
                    if (finalUrl != null && finalUrl.contains("esign_complete", false)) {
                        val finalUrl1 = esignProvider.finalUrl
                        if (finalUrl1 != null && !finalUrl1.contains("sessionExpired", false)) {
                            showProcessingStatus()
                        }
                    }
                }
            }

            "REQUEST_CODE_ESIGN_KV_NATIVE" -> {
                if (result.getBoolean("RESULT_CODE_START_EMERGENCY_FLOW", false)) {
                    requestOtpDetails()
                    return
                }
                submitPassword()
            }

            "REQUEST_KEY_OTP_EMERGENCY_FLOW" -> {
                if (result.getInt("RESULT_CODE_KEY") == -1) {
                    submitPassword()
                }
            }

            "requestVerifyNfcFailed" -> {
                // Ends the whole task with RESULT_CANCELED and a rejected result, so the caller
                // receives the failure reason in the intent extras.
                val activity = requireActivity()
                val intent = Intent()
                intent.putExtra("result", "rejected")
                intent.putExtra("message", "Unable to verify NFC Id card to server")
                activity.setResult(Activity.RESULT_CANCELED, intent)
                requireActivity().finishAndRemoveTask()
            }
        }
    }

    fun refreshState() {
        updateNextButton()
        updateStatusViews()
    }

    /**
     * Returns true when no start time is known or at least five whole minutes have passed. A null
     * application id becomes the text null in the store key.
     */
    private fun isOtpExpired(): Boolean {
        if (otpStartDate == null) {
            val id: String = getViewModel().applicationId.value.toString()
            otpStartDate = KeyValueStore.read(
                Date::class.java,
                "setOtpStartDate_$id"
            ) as Date?
        }
        val otpStartDate: Date? = this.otpStartDate
        if (otpStartDate == null) {
            return true
        }
        val currentTime = Calendar.getInstance().time
        val diff = currentTime.time - otpStartDate.time
        // Integer division truncates. A start at 10:00:00 checked at 10:04:59 gives 299000 ms,
        // which is 4 minutes and so not expired; at 10:05:00 it gives 5, which counts as expired.
        val minutes = diff / (60 * 1000)
        return if (minutes >= 5) {
            //OTP expired - 5 minutes
            true
        } else false
    }

    /**
     * Submit is enabled only once the last OTP attempt has expired and the agreement is checked.
     * Until then it re-checks every second; the loop stops when both hold or the view is gone.
     */
    private fun updateNextButton() {
        if (view == null) return
        //allow if previous otp attempt expired
        if (isOtpExpired() && viewBinding.cbAgreement.isChecked) {
            viewBinding.btnSubmit.isEnabled = true
        } else {
            viewBinding.btnSubmit.isEnabled = false
            //calculate every second if OTP is expired
            handler.sendEmptyMessageDelayed(23, 1000)
        }
        // With no OTP attempt yet, or an expired one, the info style is shown and the checkbox is
        // left free; a live OTP window instead shows the red alert and locks the checkbox as
        // checked.
        if (otpStartDate == null || isOtpExpired()) {
            viewBinding.icInfoOtpBox.setImageResource(R.drawable.ic_info_grey)
            viewBinding.linOtpBox.setBackgroundColor(
                requireContext().getColor(R.color.info_bg_color)
            )
            //let customer accept terms and conditions
            viewBinding.cbAgreement.setEnabled(true)
            viewBinding.lblResendTo.text = getString(R.string.activation_otp_desc_tpbank)
        } else {
            //customer already accepted
            viewBinding.cbAgreement.setChecked(true)
            //disable untoggle for customer
            viewBinding.cbAgreement.setEnabled(false)
            viewBinding.icInfoOtpBox.setImageResource(R.drawable.ic_voucher_alert)
            viewBinding.linOtpBox.setBackgroundColor(
                requireContext().getColor(R.color.red_container_box)
            )
            viewBinding.lblResendTo.text = getString(R.string.otp_red_alert_msg)
        }
    }

    /**
     * update the PIN rule indicators from the strength of the entered PIN
     */
    private fun updatePinStrengthIndicators() {
        val strength = RegistrationUtils.checkPinStrength(viewBinding.txtPin.text.toString().trim())
        // Branches on the enum's ordinal, so reordering the PinStrength constants would silently
        // change which icon and analytics event each strength gets.
        when (strength.ordinal) {
            0 -> {
                viewBinding.imgPinSame.setImageResource(R.drawable.ic_check_green)
                viewBinding.imgPinSequence.setImageResource(R.drawable.ic_check_green)
                viewBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_green)
            }

            // Three different ordinals share the sequence warning and the same analytics event.
            1, 3, 4 -> {
                viewBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinSequence.setImageResource(R.drawable.ic_danger_circle)
                viewBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                //log event check invalid pin
                AnalyticsTracker.logEvent(
                    "activation_view_pin_fail_sequence",
                    mapOf("event_id" to "2000.003.003")
                )
            }

            2 -> {
                viewBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinRepeating.setImageResource(R.drawable.ic_danger_circle)
                viewBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                //log event check invalid pin
                AnalyticsTracker.logEvent(
                    "activation_view_pin_fail_repeat",
                    mapOf("event_id" to "2000.004.003")
                )
            }

            5 -> {
                viewBinding.imgPinSame.setImageResource(R.drawable.ic_danger_circle)
                viewBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                //log event check invalid pin
                AnalyticsTracker.logEvent(
                    "activation_view_pin_fail_same_no",
                    mapOf("event_id" to "2000.002.003")
                )
            }

            else -> {
                viewBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                viewBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
            }
        }
    }

    /**
     * update UI based on whether the PIN has been set
     */
    private fun updateStatusViews() {
        // Any non-null password, including one kept after submission, hides the PIN entry rows and
        // validate button and turns the panel green.
        if (password != null) {
            viewBinding.linSetPin.setBackgroundColor(
                requireContext().getColor(R.color.green_container_box)
            )
            viewBinding.icSetPin.setImageResource(R.drawable.ic_success_check)
            viewBinding.linearPin.visibility = View.GONE
            viewBinding.linearPin2.visibility = View.GONE
            viewBinding.linDescPin1.visibility = View.GONE
            viewBinding.linDescPin2.visibility = View.GONE
            viewBinding.linDescPin3.visibility = View.GONE
            viewBinding.linDescPin4.visibility = View.GONE
            viewBinding.btnValidatePassword.visibility = View.GONE
            // The completed text is used only when the last known status equals
            // TPSignStatus.ALLOW; anything else, including null, shows the draft text.
            if (transactionStatus == null || TPSignStatus.ALLOW.value != transactionStatus) {
                //transaction not allowed yet, it must be in draft mode
                viewBinding.tvSetPinDesc.text = getString(R.string.set_pin_draft)
            } else {
                //success - it must be completed
                viewBinding.tvSetPinDesc.text = getString(R.string.successfully_set_your_pin)
            }
        } else {
            viewBinding.linSetPin.setBackgroundColor(
                requireContext().getColor(R.color.info_bg_color)
            )
            viewBinding.icSetPin.setImageResource(R.drawable.ic_info_grey)
            viewBinding.linearPin.visibility = View.VISIBLE
            viewBinding.linearPin2.visibility = View.VISIBLE
            viewBinding.linDescPin1.visibility = View.VISIBLE
            viewBinding.linDescPin2.visibility = View.VISIBLE
            viewBinding.linDescPin3.visibility = View.VISIBLE
            viewBinding.linDescPin4.visibility = View.VISIBLE
            viewBinding.btnValidatePassword.visibility = View.VISIBLE
            viewBinding.tvSetPinDesc.text = getString(R.string.activation_info)
        }
    }

    /**
     * Fetches the OTP details for the current transaction and asks the user to choose an OTP
     * method; when there is no transaction id nothing happens.
     */
    fun requestOtpDetails() {
        var mobile: String? = getViewModel().mobileNumber.value
        if (mobile == null) {
            mobile = ""
        }
        //request OTP details from Backend
        val transactionId: String? = getViewModel().transactionId.value
        if (transactionId != null) {
            otpService.otpDetails(transactionId).observe(viewLifecycleOwner) { response ->
                val resource = response as Resource<*>
                when (resource.status) {
                    Status.LOADING -> showWaitDialog(
                        getString(R.string.a_little_more),
                        getString(R.string.a_little_more_desc)
                    )
                    Status.SUCCESS -> {
                        dismissWaitDialog()
                        // The signature key is stored here because the OTP request built after the
                        // method choice reads it from the view model.
                        getViewModel().signatureKey.value = (resource.data as OtpDetailsResponse?)?.signature_key
                        // Not cancelable, so the user has to choose an OTP method.
                        SelectOtpMethodDialog.newInstance(
                            "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW",
                            "sf_activation-page",
                            "OTP_METHOD",
                            false,
                            mobile,
                            resource.data as OtpDetailsResponse?
                        ).apply { isCancelable = false }.show(childFragmentManager, "")
                    }
                    Status.ERROR -> {
                        dismissWaitDialog()
                        SnackbarUtils.showErrorBean(this, resource.error)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * end of new user flow
     */
    fun onNewUserOtp(otp: GenerateOtpResponse) {
        // The message is passed on only for OTP statuses listed in
        // EsignOtpFragment.messageStatuses; otherwise the e-sign screen gets null.
        var message: String? = null
        //show the message only for statuses that carry one
        if (EsignOtpFragment.messageStatuses.contains(otp.status)) {
            message = otp.message
        }
        // A missing application id is passed as an empty string.
        val fragment = FeatureFactory.createEsignFragment(
            getViewModel().applicationId.value ?: "",
            otp,
            message, AppType.SF_APP, UserType.NewUser
        )
        hostActivity?.navigateToFragment(fragment, true)
    }

    /**
     * validate user keyed in password
     *
     * @return true when the PIN is strong and both entries match
     */
    private fun validatePasswords(): Boolean {
        // Both entries are trimmed before checking, so surrounding spaces never count toward
        // strength or matching.
        val pin1 = viewBinding.txtPin.text.toString().trim()
        val pin2 = viewBinding.txtPin2.text.toString().trim()
        val pinStrength = RegistrationUtils.checkPinStrength(pin1)
        // An empty first PIN shows a prompt but does not return; it continues into the strength
        // check below.
        if (TextUtils.isEmpty(pin1)) {
            viewBinding.txtPin.requestFocus()
            try {
                val parent = viewBinding.txtPin.parent
                if (parent is View) {
                    KeyboardUtils.hideKeyboardFrom(parent, this)
                }
            } catch (ex: Exception) {
            }
            SnackbarUtils.showStringRes(this, R.string.alert_enter_password)
        } else {
            updatePinStrengthIndicators()
        }
        // A weak PIN clears both fields and shows the message resource carried by the strength
        // value. A mismatch, checked only after strength passes, clears just the confirmation
        // field.
        if (pinStrength != PinStrength.STRONG) {
            //clear inputs
            viewBinding.txtPin.setText("")
            viewBinding.txtPin2.setText("")
            viewBinding.txtPin.requestFocus()
            try {
                KeyboardUtils.hideKeyboard(viewBinding.txtPin)
            } catch (ex: Exception) {
            }
            SnackbarUtils.showMessage(this, getString(pinStrength.value))
            return false
        }

        //check if user keyed in wrong password in 2nd time
        if (pin1 != pin2) {
            viewBinding.txtPin2.setText("")
            viewBinding.txtPin2.requestFocus()
            try {
                KeyboardUtils.hideKeyboard(viewBinding.txtPin2)
            } catch (ex: Exception) {
            }
            SnackbarUtils.showMessage(
                this,
                getString(R.string.alert_passcode_doesnt_match)
            )
            return false
        }
        return true
    }

    /**
     * request an e-sign for the current application
     */
    fun generateSign() {
        // Skips the request when there is no view, since the result is observed with the view
        // lifecycle owner.
        if (view == null) {
            return
        }
        val applicationId: String? = getViewModel().applicationId.value
        signViewModel.generateSign(applicationId ?: "").observe(viewLifecycleOwner, ActivationStateHandler(this, 6))
    }

    /**
     * @param description to support dynamic description
     */
    override fun showWaitDialog(title: String, description: String) {
        //prevent show multiple dialog
        if (null == waitDialog) {
            // While a dialog is tracked, later calls are ignored even when their title and
            // description differ, so the first text stays on screen.
            val bundle = Bundle()
            val dialog2 = KycWaitTpBankDialog()
            bundle.putString("title", title)
            bundle.putString("desc", description)

            //set param
            dialog2.arguments = bundle
            waitDialog = dialog2
            dialog2.show(parentFragmentManager, "KYC_WAIT")
        }
    }

    /**
     * The reference is cleared before dismiss, so a failing dismiss still lets the next
     * showWaitDialog create a new dialog.
     */
    override fun dismissWaitDialog() {
        try {
            hideLoading()
            // waitDialog is cleared before dismiss is called. Any exception here is
            // swallowed.
            val dialog = waitDialog
            waitDialog = null
            dialog?.dismiss()
        } catch (_: Exception) {

        }
    }

    /**
     * verify sign status from TPBank
     */
    fun checkSignStatus() {
        // Skips the request when there is no view; a missing application id is sent as an empty
        // string.
        if (view == null) {
            return
        }
        val applicationId: String? = getViewModel().applicationId.value
        signViewModel.signStatus(applicationId ?: "").observe(viewLifecycleOwner, ActivationStateHandler(this, 2))
    }

    /**
     * Without a validated PIN it reopens the entry rows and asks the user to validate first.
     * Otherwise it sends the Base64 form of the PIN as both fields of the request, marks it
     * submitted and shows a wait dialog before the call.
     */
    fun submitPassword() {
        if (TextUtils.isEmpty(password)) {
            //the password must be validated first
            if (view != null) {
                //update to retry mode
                this@ActivationTpbankFragment.updateStatusViews()
                KeyboardUtils.hideKeyboard(viewBinding.btnValidatePassword)
            }
            SnackbarUtils.showMessage(this, getString(R.string.validate_pin_first))
            return
        }
        // password was already checked as non-empty above, so the null branch is never taken here.
        val passwordEncoded = (if (password != null) SnackbarUtils.encodeBase64(
            password!!
        ) else null)!!
        val request = SetPasswordRequest(
            passwordEncoded, passwordEncoded,
            getViewModel().applicationId.value ?: ""
        )
        passwordSubmitted = true

        //update UI (show wait dialog so user knows processing going on)
        showWaitDialog(
            getString(R.string.you_already_pin_title),
            getString(R.string.you_already_pin_desc)
        )
        updateStatusViews()
        getViewModel().setPassword(request).observe(viewLifecycleOwner, ActivationStateHandler(this, 0))
    }

    /**
     * Show processing message unless the transaction is already allowed,
     * then refresh the sign status
     */
    fun showProcessingStatus() {
        // Chooses the wait dialog from the last status. ALLOW shows none, IN_PROGRESS shows the
        // being-processed text, and anything else, including null, shows the a-little-more text.
        // The sign status is refreshed in every case.
        if (view == null) return
        if (transactionStatus == null || TPSignStatus.ALLOW.value != transactionStatus) {
            if (transactionStatus == null || TPSignStatus.IN_PROGRESS.value != transactionStatus) {
                showWaitDialog(
                    getString(R.string.a_little_more),
                    getString(R.string.a_little_more_desc)
                )
            } else {
                showWaitDialog(
                    getString(R.string.your_app_being_processed_title),
                    getString(R.string.your_app_being_processed_desc)
                )
            }
        }

        //refresh transaction, just to ensure
        signViewModel.signStatus(
            getViewModel().applicationId.value ?: "", "1"
        ).observe(viewLifecycleOwner, ActivationStateHandler(this, 1))
    }
}
