/*
 * Runs the activation screen, where the user enters a PIN twice and accepts an agreement before
 * submitting. A main-looper handler re-runs updateSubmitState every second while submit is
 * disabled, so the button unlocks once the stored OTP start time is at least five minutes old and
 * the agreement box is checked. onPause drops the pending tick and onResume restarts it. Views are
 * reached through a lifecycle-bound binding delegate, and PIN strength results drive indicator
 * icons and analytics events.
 */
package app.checkout.verify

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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.activation.AgreementSpan
import app.analytics.AnalyticsTracker
import app.analytics.KeyValueStore
import app.dialog.KycWaitDialog
import app.kyc.viewmodel.KycViewModel
import app.samsung.BaseFragment2
import app.lanrotor.handlers.ViewClickListener
import app.ui.util.PinStrength
import app.ui.util.RegistrationUtils
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentActivationMwgBinding
import java.util.Calendar
import java.util.Date

class ActivationFragment : BaseFragment2(), Handler.Callback, FragmentResultListener {

    private val handler = Handler(Looper.getMainLooper(), this)
    val viewModel by lazy { ViewModelProvider(requireActivity())[KycViewModel::class.java] }
    val pinStrength = MutableLiveData<PinStrength?>(null)
    /**
     * This is cached after the first lookup in isOtpExpired that finds a stored value; while it is
     * null, every check reads the store again.
     */
    private var otpStartDate: Date? = null
    private val bindingDelegate = ActivationBindingDelegate(this)
    private var loadingDialog: KycWaitDialog? = null
    var mobileNumber: String? = null

    /**
     * This can be read only while the fragment has a view; otherwise the delegate or requireView
     * throws.
     */
    val dataBinding: FragmentActivationMwgBinding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.mobileNumber.value
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.track("activation", mapOf("event_id" to "2000.000.004"))
    }

    override fun onResume() {
        super.onResume()
        updateSubmitState()
    }

    /**
     * Removing the message stops the one-second recheck loop while the fragment is paused;
     * onResume starts it again through updateSubmitState.
     */
    override fun onPause() {
        super.onPause()
        handler.removeMessages(MSG_SUBMIT_STATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_activation_mwg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val agreementSpan = AgreementSpan(viewModel.applicationId.value.orEmpty(), this, 1)
        RegistrationUtils.setClickableSpans(
            getString(R.string.agreement_activation_mwg),
            dataBinding.txtAgreement,
            arrayOf(getString(R.string.user_agreement)),
            arrayOf<ClickableSpan>(agreementSpan)
        )

        pinStrength.observe(viewLifecycleOwner) {
            updateSubmitState()
        }

        dataBinding.txtPin.addTextChangedListener(PinTextWatcher(this, 0))
        dataBinding.txtPin2.addTextChangedListener(PinTextWatcher(this, 1))

        dataBinding.cbAgreement.setOnCheckedChangeListener { _, _ ->
            updateSubmitState()
        }

        // Checks the PIN, then checkPassword and setPassword through ActivationResultHandler.
        dataBinding.btnSubmit.setOnClickListener(ViewClickListener(26, this))
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
    }

    /**
     * Submit is enabled only when isOtpExpired is true and the box is checked; otherwise a recheck
     * is queued for one second later. Example: with a start time saved 3 minutes ago, the button
     * stays disabled and the box is locked on; from the 5-minute mark, the button enables and the
     * box unlocks.
     */
    fun updateSubmitState() {
        if (isOtpExpired() && dataBinding.cbAgreement.isChecked) {
            dataBinding.btnSubmit.isEnabled = true
        } else {
            dataBinding.btnSubmit.isEnabled = false
            handler.sendEmptyMessageDelayed(MSG_SUBMIT_STATE, 1000)
        }

        // While a start time exists and is under five minutes old, the box is forced on and
        // locked; with no saved time or an expired one, the user may toggle it.
        if (otpStartDate != null && !isOtpExpired()) {
            dataBinding.cbAgreement.isChecked = true
            dataBinding.cbAgreement.isEnabled = false
        } else {
            dataBinding.cbAgreement.isEnabled = true
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.activation_title)
        return true
    }

    /**
     * Each recognised failure marks one indicator with the danger icon, greys the rest and logs an
     * event; ordinal 0 turns three indicators green and leaves imgPinDob unchanged, and unlisted
     * ordinals grey all four without logging.
     */
    fun updatePinIndicators() {
        // Branches follow the ordinal of the pin strength result
        when (RegistrationUtils.checkPinStrength(dataBinding.txtPin.text.toString().trim()).ordinal) {
            0 -> {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_green)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_green)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_green)
            }
            // Ordinals 1, 3 and 4 share the sequence indicator and its event.
            1, 3, 4 -> {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_danger_circle)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                AnalyticsTracker.logEvent("activation_view_pin_fail_sequence", mapOf("event_id" to "2000.003.004"))
            }
            2 -> {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_danger_circle)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                AnalyticsTracker.logEvent("activation_view_pin_fail_repeat", mapOf("event_id" to "2000.004.004"))
            }
            5 -> {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_danger_circle)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                AnalyticsTracker.logEvent("activation_view_pin_fail_same_no", mapOf("event_id" to "2000.002.004"))
            }
            else -> {
                dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
            }
        }
    }

    /**
     * A missing start time counts as expired. Otherwise, whole elapsed minutes from integer
     * division are compared with 5: 299,999 ms gives 4 and returns false, while 300,000 ms gives 5
     * and returns true.
     */
    fun isOtpExpired(): Boolean {
        if (otpStartDate == null) {
            // The key embeds the application id, and a null id yields the suffix null through
            // toString.
            val key = "setOtpStartDate_${viewModel.applicationId.value.toString()}"
            otpStartDate = KeyValueStore.get(Date::class.java, key)
        }

        val otpStartDate = otpStartDate
        if (otpStartDate == null) {
            return true
        } else {
            val diffInMillis = Calendar.getInstance().time.time - otpStartDate.time
            val diffInMinutes = diffInMillis / (60 * 1000)

            return diffInMinutes >= 5
        }
    }

    /**
     * Only one dialog is shown at a time; while the reference is set, further calls are ignored.
     */
    override fun showWaitDialog(title: String, desc: String) {
        if (loadingDialog == null) {
            val bundle = Bundle()
            loadingDialog = KycWaitDialog()
            bundle.putString("title", title)
            bundle.putString("desc", desc)
            loadingDialog!!.setArguments(bundle)
            loadingDialog!!.show(parentFragmentManager, KYC_WAIT)
        }
    }

    /**
     * Any exception from dismiss is swallowed, and the reference is cleared only when dismiss
     * returns normally.
     */
    override fun dismissWaitDialog() {
        try {
            loadingDialog?.let {
                it.dismiss()
                loadingDialog = null
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Messages act only while a view exists, because updateSubmitState reads the binding; true
     * marks every message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (view != null) {
            when (msg.what) {
                MSG_SUBMIT_STATE -> updateSubmitState()
            }
        }
        return true
    }

    companion object {
        /**
         * This is the message what used for the one-second submit recheck and removed in onPause.
         */
        private const val MSG_SUBMIT_STATE = 23
        private const val KYC_WAIT = "KYC_WAIT"
    }
}
