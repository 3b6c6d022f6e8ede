/*
 * Runs the OTP entry step for signing the emergency-loan agreement. Its arguments fill the
 * KycViewModel with the signature key, transaction id and mobile number. A completed PIN is
 * submitted through signOffer, and the resend buttons or the method dialog call requestOtp. A
 * main-thread Handler re-posts a timer message every 500 ms, counting down to resendDeadline,
 * which drives resendEnabled. Every LiveData change and request result goes to an
 * OtpResultObserver picked by a mode number. That observer reports the outcome to the caller as a
 * fragment result under resultKey, or navigates away.
 */
package app.samsung

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.welsanex.sfvnlibrary.bean.EnterOTPRequest
import com.welsanex.sfvnlibrary.bean.OtpMethod
import com.welsanex.sfvnlibrary.bean.TransactionRequestOTPRequest
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentEmergencyOtpBinding
import app.kyc2.AppType
import app.analytics.AnalyticsTracker3
import app.kyc.viewmodel.KycViewModel
import app.dialog.SelectOtpMethodDialog
import app.ui.util.RegistrationUtils
import java.util.concurrent.TimeUnit

class EmergencyOtpFragment : BaseFragment2(), FragmentResultListener, Handler.Callback {

    /**
     * viewModels() scopes the model to this fragment, not to the activity provider that
     * createViewModelProvider returns. The lazy delays creation until onCreate first uses it.
     */
    val viewModel by lazy { viewModels<KycViewModel>().value }

    /**
     * These are Lazy objects, not delegated properties, so callers read them through .value. Each
     * reads the arguments once, on first access.
     */
    val entryPoint = lazy { arguments?.getString("entryPoint") }
    /**
     * Without a "requestKey" argument, results are set under the empty string.
     */
    val resultKey = lazy { arguments?.getString("requestKey").orEmpty() }
    val transactionId = lazy { arguments?.getString("transactionId") }

    /**
     * True while the countdown is still running. OtpResultObserver mode 2 shows the resend
     * controls only when it is false.
     */
    val resendEnabled = MutableLiveData(true)
    /**
     * Starts as sms, and onCreate replaces it with the otpMethod argument.
     */
    val selectedOtpMethod = MutableLiveData(OtpMethod.sms)

    val timerHandler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * Epoch milliseconds after which resending is allowed. It is 0 until onCreate sets it.
     */
    var resendDeadline = 0L

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            OTP_TIMER_ID -> {
                // Despite its name, sec holds milliseconds. For example, 75,400 ms left gives
                // seconds = 75 % 60 = 15 and minutes = 1.
                val sec: Long = resendDeadline - System.currentTimeMillis()
                val seconds = (sec / 1000).toInt() % 60
                val minutes = (sec / 60000 % 60).toInt()

                val enabled = resendEnabled
                // Once the deadline passes, the loop stops re-posting itself. Only a new
                // OTP_TIMER_ID message, from onResume or a successful resend, restarts it.
                if (sec < 0) {
                    enabled.value = false
                } else {
                    enabled.value = true
                    // viewBinding throws once the view is gone, which the empty catch absorbs
                    // while the loop keeps running.
                    try {
                        viewBinding.txtResendTimer.text =
                            getString(R.string.resend_otp_in, minutes, seconds)
                    } catch (ex: Exception) {
                    }
                    timerHandler.sendEmptyMessageDelayed(OTP_TIMER_ID, 500L)
                }
            }

            ID_AUTO_SHOW_KEY_BOARD -> {
                showKeyboard()
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "time" argument gives 0, so the deadline is 30 s after the epoch. The first
        // tick then ends the countdown and enables resend at once.
        val time = arguments?.getLong("time") ?: 0L
        resendDeadline = time + TimeUnit.SECONDS.toMillis(30)

        arguments?.getString("tag")
        viewModel.signatureKey.value = arguments?.getString("signatureKey")
        (viewModel.transactionId).value = arguments?.getString("transactionId")
        (viewModel.mobileNumber).value = arguments?.getString("mobile")

        selectedOtpMethod.value = OtpMethod.fromInt(arguments?.getInt("otpMethod"))
    }


    override fun onStart() {
        super.onStart()
        AnalyticsTracker3.trackEvent(
            "enter_otp-page",
            mapOf(
                "entry_point" to (entryPoint.value ?: ""),
                "source" to "sf"
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_emergency_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so method choices are delivered only while the view exists.
        // The dialog below is given this same request key.
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW,
            viewLifecycleOwner,
            this@EmergencyOtpFragment
        )

        viewBinding.rlResendSms.setOnClickListener { requestOtp2(OtpMethod.sms) }
        viewBinding.rlResendOther.setOnClickListener {
            val otpMethod = (selectedOtpMethod.value)?.let {
                when (it) {
                    OtpMethod.sms -> 1
                    OtpMethod.call -> 2
                    OtpMethod.push -> 3
                    else -> 0
                }
            } ?: 0
            SelectOtpMethodDialog.newInstance(
                REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW, "emergency_otp-page", "OTP_METHOD", true,
                viewModel.mobileNumber.value, null
            ).show(childFragmentManager, "")
        }

        // Mode 1 rewrites the info text whenever the method changes, including for the current
        // value as soon as observing starts.
        selectedOtpMethod.observe(
            viewLifecycleOwner, OtpResultObserver(this, 1)
        )

        // Each completed PIN starts a new signOffer call. Nothing is sent if the view model has no
        // transaction id.
        viewBinding.pevOtp.setOnPinEnteredListener {
            viewModel.otp.value = it.toString()

            viewModel.transactionId.value?.let { transactionId ->
                viewModel.signOffer(transactionId, EnterOTPRequest(it.toString()))
                    .observe(viewLifecycleOwner, OtpResultObserver(this, 0))
            }
        }

        // Mode 2 switches between the countdown text and the resend controls.
        resendEnabled.observe(
            viewLifecycleOwner, OtpResultObserver(this, 2)
        )

        // init user agreement
        val agreementClickableSpan = AgreementClickableSpan(this)
        // The phrase and its span are passed in arrays that pair them by index. The phrase must
        // appear inside the agreement text for the span to apply.
        val agreement = getString(R.string.emergency_otp_agreement)
        val agreementClickable = getString(R.string.emergency_otp_agreement_clickable)
        RegistrationUtils.setClickableSpans(
            agreement,
            viewBinding.tvUserAgreement,
            arrayOf(agreementClickable),
            arrayOf<ClickableSpan>(agreementClickableSpan)
        )
    }

    override fun onResume() {
        super.onResume()
        // This restarts the tick loop that onPause stopped. The keyboard message is posted 100 ms
        // later.
        timerHandler.sendEmptyMessage(OTP_TIMER_ID)
        timerHandler.sendEmptyMessageDelayed(ID_AUTO_SHOW_KEY_BOARD, 100)
    }

    override fun onPause() {
        // Only timer ticks are removed, so a pending keyboard message can still run after pause.
        timerHandler.removeMessages(OTP_TIMER_ID)
        super.onPause()
    }


    /**
     * Runs after onViewCreated, so the binding is available here. Any failure while rebuilding the
     * PIN view is ignored.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // init otp input
        try {
            viewBinding.pevOtp.refreshDrawableState()
            viewBinding.pevOtp.rebuildViews()
        } catch (e: Exception) {
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW) {
            // A result carrying "method" requests a new OTP by that method. Any other result on
            // this key only brings the keyboard back.
            if (result.containsKey("method")) {
                requestOtp2(OtpMethod.fromInt(result.getInt("method")))
            } else {
                showKeyboard()
            }
        }
    }

    fun requestOtp2(otpMethod: OtpMethod) {
        val request = TransactionRequestOTPRequest(
            viewModel.signatureKey.value,
            otpMethod.value
        )

        // The selection changes even when there is no transaction id and no request is sent, so
        // the info text still updates.
        selectedOtpMethod.value = otpMethod

        viewModel.transactionId.value?.let { transactionId ->
            viewModel.requestOtp(transactionId, request)
                .observe(viewLifecycleOwner, OtpResultObserver(this, 3))
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(
            when (appType) {
                AppType.SF_APP -> R.string.sign_the_agreement
                AppType.MWG_SDK -> R.string.checkout
            }
        )
        return true
    }


    /**
     * Bound on first access and cleared when the view lifecycle is destroyed, so it must only be
     * read while a view exists.
     */
    val viewBinding: FragmentEmergencyOtpBinding by FragmentBindingProperty(this)

    companion object {
        const val REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW = "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW"
        // These are message ids for timerHandler. They must differ so that
        // removeMessages(OTP_TIMER_ID) leaves the keyboard message alone.
        const val OTP_TIMER_ID = 16672
        const val ID_AUTO_SHOW_KEY_BOARD = 16673
    }
}
