/*
 * Runs the OTP step of an e-sign flow: it shows where the code was sent, accepts the entered PIN,
 * lets the user ask for a new code after a cooldown, and returns a result to the parent fragment.
 * Server calls go through an activity-scoped EsignViewModel, and each LiveData result is handled
 * by an OtpResponseObserver given this fragment and a numeric code. A main-thread Handler with
 * this fragment as its callback drives a countdown to resendDeadline that is re-posted every 500
 * ms. The countdown runs only between onResume and onPause. Results leave through sendResult,
 * which posts to the parent fragment manager and pops this fragment.
 */
package app.samsung

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker3
import app.compat.BundleUtils
import app.kyc2.AppType
import app.kyc2.UserType
import app.ui.util.RegistrationUtils
import app.ui.util.SnackbarHelper
import ktp.photo.EsignViewModel
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.OtpMethod
import com.welsanex.sfvnlibrary.bean.TPSignStatus
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentEsignOtpNativeBinding
import java.util.concurrent.TimeUnit

class EsignOtpFragment : BaseFragment2(), Handler.Callback, FragmentResultListener {

    /**
     * Key under which sendResult posts its Bundle on the parent fragment manager.
     */
    private val resultRequestKey: String by lazy { arguments?.getString("request_key").orEmpty() }
    /**
     * Scoped to the host activity, so fragments of the same activity share this instance.
     */
    private val signStatusService: EsignViewModel by lazy { ViewModelProvider(requireActivity())[EsignViewModel::class.java] }
    /**
     * Read from the "errorMessage" argument; when not blank it is shown once as a snackbar in
     * onViewCreated.
     */
    private  val referenceId: String by lazy { arguments?.getString("errorMessage").orEmpty() }
    /**
     * Passed as the request id to generateOtp, verifyOtp and signStatus.
     */
    val signRequestId: String by lazy { arguments?.getString("application_id").orEmpty() }

    /**
     * Starts as sms; only its name is read, for the PIN-filled analytics event.
     */
    private val selectedOtpMethod = MutableLiveData<OtpMethod>(OtpMethod.sms)
    /**
     * True while the cooldown is still running. The first observer then disables the resend row
     * and shows the timer; false enables the row and hides the timer.
     */
    private val canResend = MutableLiveData(true)

    // view binding
    val viewBinding: FragmentEsignOtpNativeBinding by ViewBindingDelegate2(this)

    /**
     * Filled from the "generateOtpResponse" argument in onCreate; supplies the method, phone
     * number and cooldown shown on screen.
     */
    var generateOtpResponse: GenerateOtpResponse? = null
    /**
     * Wall-clock millis after which resending is allowed; compared with System.currentTimeMillis
     * in updateOtpStatus.
     */
    private var resendDeadline = 0L
    /**
     * Bound to the main looper with this fragment as callback, so every message runs handleMessage
     * on the UI thread.
     */
    val timerHandler = Handler(Looper.getMainLooper(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        generateOtpResponse = arguments?.let {
            BundleUtils.getParcelableCompat(it, "generateOtpResponse", GenerateOtpResponse::class.java)
        }
        super.onCreate(savedInstanceState)
        val currentTime = arguments?.getLong("time") ?: 0L
        // Deadline is the cooldown in seconds, default 30, plus the "time" argument. For example,
        // cooldown 45 and time T give T + 45000. Without a time argument the base is 0, so the
        // deadline is already past and resend is enabled at once.
        resendDeadline = TimeUnit.SECONDS.toMillis( generateOtpResponse?.cooldown?.toLong() ?: 30L ) + currentTime
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_esign_otp_native, container, false)
    }

    override fun onPause() {
        // Stops the countdown loop while paused; onResume starts it again from the stored
        // deadline.
        timerHandler.removeMessages(MESSAGE_TIMER)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        timerHandler.sendEmptyMessage(MESSAGE_TIMER)
        // Focus and keyboard are requested 100 ms later via MESSAGE_TIMER_TICK instead of
        // immediately.
        timerHandler.sendEmptyMessageDelayed(MESSAGE_TIMER_TICK, 100)
    }

    fun getEventSuffix(): String {
        // Builds the trailing part of analytics event ids. For example, SF_APP with ExistingUser
        // gives "005", and any MWG_SDK user gives "004".
        return (if (appType == AppType.SF_APP && userType == UserType.NewUser) "003"
        else if (appType == AppType.SF_APP && userType == UserType.ExistingUser) "005"
        else if (appType == AppType.MWG_SDK) "004"
        else "000")
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.track("kv_esign", mapOf("event_id" to "4200.000.${getEventSuffix()}"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostActivity?.let {
            it.getToolbar()?.let { toolbar ->
                with(toolbar) {
                    setNavigationOnClickListener { this@EsignOtpFragment.onBackPressed() }
                }
            }
        }

        // A result under this key from a child fragment reaches onFragmentResult and ends this
        // screen with the emergency flag set.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_SECURITY_SDK_ALERT, viewLifecycleOwner, this)
        with(viewBinding) {
            txtInfo1.text = getString(R.string.kvn_esign_page_title_dt)
            txtInfo2.text = getString(R.string.kvn_esign_page_text_dt,
                generateOtpResponse?.verification_method ?: "",
                generateOtpResponse?.phone_number ?: "")

            txtDidntReceiveOtp.text = getString(R.string.kvn_esign_page_resend_otp_dt)
            txtPoweredBy.text = getString(R.string.kvn_esign_page_powerby_dt)
            txtPoweredByWith.text = getString(R.string.kvn_esign_page_with_dt)

            /**
             * Text ESign Agreement with click
             */
            val loanAgreement = LoanAgreementSpan(this@EsignOtpFragment)
            val tnc = TermsAndConditionSpan(this@EsignOtpFragment)
            val privacyPolicy = PrivacyPolicySpan(this@EsignOtpFragment)
            val textWithClickAble = getString(R.string.txt_agreement_esign_kv_native)
            // The three clickable phrases and their three spans are passed as two arrays in the
            // same order.
            RegistrationUtils.setClickableSpans(
                textWithClickAble, txtAgreement, arrayOf(
                    getString(R.string.loan_agreement_clickable),
                    getString(R.string.loan_terms_and_conditions_clickable),
                    getString(R.string.privacy_policy_esign_kv_clickable)
                ), arrayOf(loanAgreement, tnc, privacyPolicy)
            )


            rlResendOtp.setOnClickListener {
                // Request a new OTP and restart the countdown
                signStatusService.generateOtp(signRequestId, "manual")
                    .observe(viewLifecycleOwner, OtpResponseObserver(this@EsignOtpFragment, 0))
            }
            // Initial state before the first timer message sets canResend.
            rlResendOtp.isEnabled = true
            txtResendTimer.visibility = View.GONE

            pevOtp.setOnPinEnteredListener { otp ->
                AnalyticsTracker3.track(
                    "kv_esign_otp_fill",
                    mapOf(
                        "event_id" to "4200.109.${getEventSuffix()}",
                        "esign_otpmethod" to selectedOtpMethod.value?.name.orEmpty()
                    )
                )

                signStatusService.verifyOtp(signRequestId, otp.toString())
                    .observe(viewLifecycleOwner, OtpResponseObserver(this@EsignOtpFragment, 3))
            }

            canResend.observe(viewLifecycleOwner, Observer{
                if ( !it ){
                    rlResendOtp.isEnabled = true
                    txtResendTimer.visibility = View.GONE
                }else{
                    rlResendOtp.isEnabled = false
                    txtResendTimer.visibility = View.VISIBLE

                }
            })

            // LiveData notifies on every setValue, so this refreshes the info text on each 500 ms
            // tick as well as on real changes.
            canResend.observe(viewLifecycleOwner) {
                txtInfo2.text = getString(R.string.kvn_esign_page_text_dt,
                    generateOtpResponse?.verification_method ?: "",
                    generateOtpResponse?.phone_number ?: "")

            }

            if ( !referenceId.isBlank() ) {
                hostActivity?.let {
                    SnackbarHelper.showMessage(it, referenceId)
                }
            }
        }

    }

    /**
     * Logs the back click and hands navigation to the activity dispatcher; returning true marks
     * the event as handled here.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsTracker3.track("kv_esign_click_back", mapOf("event_id" to "4200.101.${getEventSuffix()}"))
        hostActivity?.onBackPressedDispatcher?.onBackPressed()
        return true
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.text = getString(R.string.kvn_esign_page_header_dt)
        return true
    }

    /**
     * Uses viewLifecycleOwner, so it must run while the fragment's view exists.
     */
    fun observeSignStatus() {
        signStatusService.signStatus(
            signRequestId, "1", appType
        ).observe(viewLifecycleOwner, OtpResponseObserver(this, 2))
    }

    /**
     * Hides progress, posts RESULT_OK plus the emergency-flow flag under resultRequestKey, then
     * pops this fragment off the parent back stack.
     */
    fun sendResult(startEmergencyFlow: Boolean = false) {
        hideProgress()
        parentFragmentManager.setFragmentResult(resultRequestKey, Bundle().apply {
            putInt("RESULT_CODE_KEY", Activity.RESULT_OK)
            putBoolean("RESULT_CODE_START_EMERGENCY_FLOW", startEmergencyFlow)
        })
        parentFragmentManager.popBackStack()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == REQUEST_KEY_SECURITY_SDK_ALERT) {
            sendResult(true)
        }
    }

    /**
     * Returning false lets the Handler's own handleMessage see the message too.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MESSAGE_TIMER -> {
                updateOtpStatus()
            }
            MESSAGE_TIMER_TICK -> {
                onDelayedResume()
            }
            MESSAGE_CHECK_STATUS -> {
                observeSignStatus()
            }
        }

        return false
    }

    private fun updateOtpStatus() {
        // Example: 95000 ms left gives sec = 95 % 60 = 35 and min = 1.
        val diff = resendDeadline - System.currentTimeMillis()
        val sec = (diff / 1000).toInt() % 60
        val min = ((diff / (60 * 1000)) % 60).toInt()

        // Once the deadline passes, the loop stops re-posting itself; it restarts only from
        // onResume or updateResendInfo.
        if (diff < 0) {
            canResend.value = false
        } else {
            canResend.value = true
            // Any exception from the binding or formatting is swallowed, so the re-post below
            // still runs and the loop continues.
            try {
                with(viewBinding.txtResendTimer) {
                    text = getString(R.string.resend_otp_in, min, sec)
                }
            } catch (e: Exception) {
            }
            timerHandler.sendEmptyMessageDelayed(MESSAGE_TIMER, 500)
        }
    }

    // Runs shortly after resume, once the view is laid out, to bring up the keyboard for the OTP.
    private fun onDelayedResume() {
        viewBinding.pevOtp.requestFocus()
        showKeyboard()
    }

    fun updateOtpViews() {
        viewBinding.txtInfo2.text = getString(R.string.kvn_esign_page_text_dt,
            generateOtpResponse?.verification_method ?: "",
            generateOtpResponse?.phone_number ?: "")
    }

    /**
     * Restarts the cooldown from now when a cooldown is present. For example, cooldown 60 sets the
     * deadline to now + 60000.
     */
    fun updateResendInfo() {
        generateOtpResponse?.cooldown?.toInt()?.let { cooldown ->
            val targetTime = System.currentTimeMillis()
            // Storing the start time in the arguments lets onCreate rebuild the same deadline if
            // the fragment is recreated.
            arguments?.putLong("time", targetTime)
            resendDeadline = TimeUnit.SECONDS.toMillis(cooldown.toLong()) + targetTime
            // Clears any pending tick first so that two countdown loops never run at once.
            timerHandler.removeMessages(MESSAGE_TIMER)
            timerHandler.sendEmptyMessage(MESSAGE_TIMER)
        }

        // The info text is refreshed only when a verification method is present.
        generateOtpResponse?.verification_method?.let {
            viewBinding.txtInfo2.text = getString(
                R.string.kvn_esign_page_text_dt,
                it,
                generateOtpResponse?.phone_number ?: ""
            )
        }
    }

    companion object {
        /**
         * The three message ids select the branch in handleMessage.
         */
        private const val MESSAGE_TIMER = 16672
        private const val MESSAGE_TIMER_TICK = 16673
        private const val MESSAGE_CHECK_STATUS = 354

        /**
         * Request key for the child fragment result that ends this screen with startEmergencyFlow
         * set to true.
         */
        private const val REQUEST_KEY_SECURITY_SDK_ALERT = "REQUEST_KEY_EMERGENCY_FLOW_ALERT"
        private val docStatus = listOf(2101, 2102, 2105)

        // Statuses of an OTP response whose server message the OTP screen shows.
        val messageStatuses = listOf(TPSignStatus.FAILED.value, TPSignStatus.MAX_REACHED.value, TPSignStatus.REJECTED.value)
    }
}
