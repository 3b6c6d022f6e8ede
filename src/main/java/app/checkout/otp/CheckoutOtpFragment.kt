/*
 * Runs the checkout OTP entry screen: it reads the bill code, OTP method, phone number and
 * transaction id from the arguments, shows which channel the code went to, and gives the submit
 * and resend clicks to OtpClickListener. A main-looper Handler runs a two-minute resend countdown
 * through message 0, posting itself again every 500 ms until the resend button appears. When a
 * result arrives under "REQUEST_KEY_OTP_METHOD_MIGRATION", the countdown restarts and a resend
 * request is observed with OtpResultHandler mode 0. binding is non-null only between onCreateView
 * and onDestroyView.
 */
package app.checkout.otp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import app.migration.MigrationViewModel
import app.samsung.BaseFragment2
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentCheckoutOtpBinding
import androidx.lifecycle.ViewModelProvider
import app.ui.util.SnackbarUtils

class CheckoutOtpFragment : BaseFragment2(), Handler.Callback, FragmentResultListener {
    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    /**
     * Time in epoch milliseconds when the current countdown began; it is reset in onCreate and
     * when a new method is chosen.
     */
    var resendStartTime: Long = 0

    var binding: FragmentCheckoutOtpBinding? = null

    /**
     * Passes this fragment as the callback, so every tick runs handleMessage on the main thread.
     */
    val handler = Handler(Looper.getMainLooper(), this)

    val repository = lazy { ViewModelProvider(this)[MigrationViewModel::class.java] }

    val billCode = lazy { arguments?.getString("billCode").orEmpty() }

    /**
     * A missing argument gives 0, which leaves the channel label empty.
     */
    val otpMethod = lazy { arguments?.getInt("method") ?: 0 }

    val phoneNumber = lazy { arguments?.getString("mobileNumber").orEmpty() }

    val verificationId = lazy { arguments?.getString("transactionId").orEmpty() }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey.equals("REQUEST_KEY_OTP_METHOD_MIGRATION") && result.containsKey("method")) {
            val method = result.getInt("method")
            resendStartTime = System.currentTimeMillis()
            // Clearing pending ticks before sending keeps a single tick chain running instead of
            // two.
            handler.removeMessages(0)
            handler.sendEmptyMessage(0)
            repository.value.pellerelResendOtp(verificationId.value, method).observe(viewLifecycleOwner, OtpResultHandler(this, 0))

        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Ticks that arrive with no view do not post again, so the chain ends; onViewCreated
        // starts a new one.
        if (msg.what == 0 && view != null) {
            handler.removeMessages(0)
            // Two minutes in milliseconds, minus the time since resendStartTime.
            val remaining = 1000 * 60 * 2 + resendStartTime - System.currentTimeMillis()
            if (remaining <= 0) {
                binding!!.lblResend.setVisibility(View.GONE)
                binding!!.btnResend.setVisibility(View.VISIBLE)
            } else {
                // Example: remaining 95,400 ms gives remainMinutes 35,400, minutes (95,400 -
                // 35,400) / 60,000 = 1, and 35 seconds are shown.
                val remainMinutes = remaining % (1000 * 60)
                val minutes = (remaining - remainMinutes) / (1000 * 60)
                binding!!.lblResend.setText(getString(R.string.activation_resend_wait_label, minutes, remainMinutes / 1000))
                binding!!.lblResend.setVisibility(View.VISIBLE)
                binding!!.btnResend.setVisibility(View.GONE)
                // Half-second ticks make the seconds display change at least once per second.
                handler.sendEmptyMessageDelayed(0, 500)
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideLoading()
        // This starts the timer before any view exists; onViewCreated posts again so the label is
        // drawn once binding is set.
        resendStartTime = System.currentTimeMillis()
        handler.removeMessages(0)
        handler.sendEmptyMessage(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCheckoutOtpBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // handleMessage checks view rather than binding, and the view is null by this point, so
        // later ticks skip the cleared binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With this fragment as lifecycle owner, the listener is removed when the fragment is
        // destroyed.
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_OTP_METHOD_MIGRATION",
            this,
            this
        )
        binding!!.txtOtp.setImeOptions(EditorInfo.IME_ACTION_DONE)
        binding!!.txtOtp.setOnEditorActionListener(OtpImeActionListener(this))
        val phone = SnackbarUtils.maskPhone(phoneNumber.value)
        binding!!.txtOtpDesc.setText(
            getString(
                R.string.otp_code_desc,
                when (otpMethod.value) {
                    1 -> {
                        "SMS"
                    }
                    2 -> {
                        "Call"
                    }
                    3 -> {
                        "Push"
                    }
                    4 -> {
                        "Zalo"
                    }
                    else -> {
                        ""
                    }
                },
                phone
            )
        )
        // Action 0 verifies the code and action 1 opens the method picker.
        binding!!.btnSubmit.setOnClickListener(OtpClickListener(this, 0))
        binding!!.btnResend.setOnClickListener(OtpClickListener(this, 1))
        handler.removeMessages(0)
        handler.sendEmptyMessage(0)
    }
}
