/*
 * Drives the checkout signing step: it starts or polls a signature status through EsignViewModel
 * and can switch to an emergency OTP flow. Screens and dialogs report back under string request
 * keys, and onFragmentResult routes each key to a status check, a sign-result verification, the
 * emergency flow or a final navigation. The emergency flow chains otpDetails, an OTP method
 * dialog, requestOtp and the OTP screen, with signatureKey stored in VerificationViewModel between
 * steps. A main-thread Handler delays status polls, and every LiveData here is observed on
 * viewLifecycleOwner, so these calls need a live view.
 */
package app.activation

import app.feature.FeatureFactory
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
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker3
import app.dialog.SelectOtpMethodDialog
import app.ui.util.SnackbarUtils
import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.TransactionRequestOTPRequest
import app.binding.SigningBinding
import app.dialog.KycWaitDialog
import app.dialog.KycWaitTpBankDialog
import app.kyc.viewmodel.KycViewModel
import app.kyc2.AppType
import app.kyc2.UserType
import app.registration.VerificationViewModel
import app.samsung.BaseFragment2
import app.samsung.EsignOtpFragment
import app.ui.util.ImageLoader
import app.util.BundleUtils
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.bean.EsignProvider
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import ktp.photo.EsignViewModel
import ktp.photo.FunctionObserver

class CheckoutContinueTransactionFragment
    : BaseFragment2(), Handler.Callback, FragmentResultListener{

    // Both view models are activity-scoped, so applicationId, transactionId, mobileNumber and
    // signatureKey are shared with any other fragment of the activity that asks for the same view
    // models.
    val signModel by activityViewModels<EsignViewModel>()
    val checkoutViewModel by activityViewModels<VerificationViewModel>()
    // A delayed message can arrive after the view is destroyed, so handleMessage checks view
    // before acting.
    val handler = Handler(Looper.getMainLooper(), this)
    // Valid only while the view exists.
    private val dataBinding: SigningBinding get() = SigningBinding.bind(requireView())
    // Set while the loading dialog from startEmergencyFlow is showing, so repeated LOADING updates
    // don't stack a second one; cleared by dismissDialogs or on ERROR.
    var loadingDialog: KycWaitDialog? = null
    // Only one wait dialog at a time: showKycWaitDialog does nothing while this is non-null, and
    // only dismissDialogs resets it.
    private var kycWaitDialog: KycWaitTpBankDialog? = null
    // Null until onCreate; getBoolean gives false when the key is missing, and the value stays
    // null only when there are no arguments.
    private var autoOpen: Boolean? = null
    private val otpRepository by activityViewModels<KycViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoOpen = arguments?.getBoolean("autoOpen")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_checkout_continue_transaction, container, false)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker3.track("trx_processing", mapOf("event_id" to "2011.000.005"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are tied to viewLifecycleOwner, so they drop when the view is destroyed and
        // are registered again on each onViewCreated. The alert key is listened for on
        // childFragmentManager, so a child fragment must set it; the other keys come from
        // fragments of parentFragmentManager, where SelectOtpMethodDialog is shown.
        childFragmentManager.setFragmentResultListener(
            REQUEST_KEY_EMERGENCY_FLOW_ALERT, viewLifecycleOwner, this
        )
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_CODE_ESIGN_WEBVIEW", viewLifecycleOwner, this
        )
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW", viewLifecycleOwner, this
        )
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_OTP_EMERGENCY_FLOW", viewLifecycleOwner, this
        )
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_CODE_ESIGN_KV_NATIVE", viewLifecycleOwner, this
        )
        // Set to false after first use, so a later onViewCreated on the same instance does not run
        // the initial check again.
        if (autoOpen == true) {
            autoOpen = false
            // The content stays hidden during the automatic check; dismissDialogs shows it again.
            dataBinding.view.visibility = View.GONE
            checkSignStatusInitial()
        }
        ImageLoader.loadImage(dataBinding.image, "samsung_financing/sf_transaction_processed.png")
        dataBinding.button.setOnClickListener {
            // Each click queues its own poll 3500 ms later, so quick repeated clicks lead to
            // several status checks.
            handler.sendEmptyMessageDelayed(0x16, 3500)
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    // The initial check: emergency starts the OTP flow, SUCCESS checks the sign result and a
    // status still in the works requests a new signature.
    private fun checkSignStatusInitial() {
        // A missing applicationId is sent as an empty string, not skipped.
        signModel.signStatus(
            checkoutViewModel.applicationId.value ?: ""
        ).observe(viewLifecycleOwner, FunctionObserver(SigningResultObserver(this, 4), 3))
    }

    private fun checkSignStatus() {
        // viewLifecycleOwner throws IllegalStateException without a view, so a late call from the
        // handler or a result returns early.
        if (view == null) return
        signModel.signStatus(
            checkoutViewModel.applicationId.value ?: "",
            "1"
        )
            .observe(viewLifecycleOwner, FunctionObserver(SigningResultObserver(this, 2), 3))
    }

    fun generateSignature() {
        signModel.generateSign(
            checkoutViewModel.applicationId.value ?: ""
        )
            .observe(viewLifecycleOwner, FunctionObserver(SigningResultObserver(this, 0), 3))
    }

    // Each request key maps to one step; unknown keys are ignored.
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "REQUEST_CODE_ESIGN_WEBVIEW" -> {
                val esignProvider = BundleUtils.getParcelableCompat(result, "provider", EsignProvider::class.java)
                val finalUrl = esignProvider?.finalUrl
                // Any other final URL, or a missing provider, leaves the screen as it is with no
                // status check.
                if (finalUrl != null &&
                    finalUrl.contains("esign_complete")
                ) {
                    checkSignStatus()
                }
            }
            "REQUEST_KEY_OTP_EMERGENCY_FLOW" -> {
                // getInt returns 0 when the key is absent, and RESULT_OK is -1, so a missing code
                // never counts as success.
                val code = result.getInt("RESULT_CODE_KEY")
                if (code == Activity.RESULT_OK) {
                    handleSignResult(true)
                }
            }
            "REQUEST_CODE_ESIGN_KV_NATIVE" -> {
                val code = result.getInt("RESULT_CODE_KEY")
                if (code == Activity.RESULT_OK) {
                    // With RESULT_OK, the flag picks the path: true starts the emergency OTP flow,
                    // false or absent verifies the sign result through handleSignResult(false).
                    if (result.getBoolean("RESULT_CODE_START_EMERGENCY_FLOW", false)) {
                        startEmergencyFlow()
                    } else {
                        handleSignResult(false)
                    }
                }
            }
            REQUEST_KEY_EMERGENCY_FLOW_ALERT -> {
                startEmergencyFlow()
            }
            "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW" -> {
                // The containsKey check is needed because getInt would return 0 for a missing
                // method and send a request with it.
                if (result.containsKey("method")) {
                    val method = result.getInt("method")
                    // signatureKey is stored by startEmergencyFlow before it shows the method
                    // dialog, so this request carries that key.
                    val requestMethod = TransactionRequestOTPRequest(checkoutViewModel.signatureKey.value, method)
                    // Without a transactionId no OTP is requested and nothing is shown.
                    checkoutViewModel.transactionId.value?.let {
                        // On success the emergency OTP screen opens; its result comes back under
                        // REQUEST_KEY_OTP_EMERGENCY_FLOW and leads to handleSignResult(true).
                        otpRepository.requestOtp(it, requestMethod).observe(
                            viewLifecycleOwner,
                            PageStatusObserver(this, method, PageStatusObserver.TYPE_CHECKOUT)
                        )
                    }
                }
            }
            "dismiss" -> {
                hideLoading()
            }
        }
    }

    // Shows the content view again and closes both dialogs and the loading indicator; the view
    // check keeps requireView from throwing when called after the view is gone.
    fun dismissDialogs() {
        if (view != null) {
            dataBinding.view.visibility = View.VISIBLE
        }
        loadingDialog?.dismiss()
        loadingDialog = null
        kycWaitDialog?.dismiss()
        kycWaitDialog = null
        hideLoading()
    }

    // A second call while a dialog is showing is ignored, even with a different title or
    // description.
    fun showKycWaitDialog(title: String, desc: String) {
        if (kycWaitDialog == null) {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("desc", desc)
            kycWaitDialog = KycWaitTpBankDialog().apply {
                arguments = bundle
            }
            kycWaitDialog?.show(parentFragmentManager, "KYC_WAIT")
        }
    }

    // 0x15 retries the signature generation, 0x16 polls the sign status
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 0x15 && view != null) {
            generateSignature()
        } else if (msg.what == 0x16 && view != null) {
            checkSignStatus()
        }
        // Every message is reported as handled, including other codes and ones dropped for a
        // missing view.
        return true
    }

    // true skips verification and opens CheckoutSuccessFragment; false asks verifySignResult and
    // leaves the outcome to SigningResultObserver.
    fun handleSignResult(emergencyFlow: Boolean) {
        if (emergencyFlow) {
            hostActivity?.navigateToFragment(CheckoutSuccessFragment.newInstance(), false)
        } else {
            checkoutViewModel.verifySignResult().observe(viewLifecycleOwner,
                FunctionObserver(SigningResultObserver(this, 3), 3))
        }
    }

    fun startEmergencyFlow() {
        // A missing phone number becomes an empty string, while a missing transactionId ends the
        // flow silently with nothing shown.
        val phone = checkoutViewModel.mobileNumber.value ?: ""
        val trxId = checkoutViewModel.transactionId.value ?: return
        otpRepository.otpDetails(trxId).observe(viewLifecycleOwner) { response ->
            val resource = response as Resource<*>
            when (resource.status) {
                // LOADING can arrive more than once; the null check keeps a single loading dialog.
                Status.LOADING -> if (loadingDialog == null) {
                    loadingDialog = KycWaitDialog()
                    loadingDialog!!.show(parentFragmentManager, "KYC_WAIT")
                }

                Status.SUCCESS -> {
                    // dismissDialogs also shows the content view hidden by the automatic check.
                    dismissDialogs()
                    // The key must be stored here because the OTP request in onFragmentResult
                    // reads it after the method dialog answers.
                    checkoutViewModel.signatureKey.value = (resource.data as OtpDetailsResponse?)?.signature_key
                    // Not cancelable, so the user has to choose an OTP method.
                    SelectOtpMethodDialog.newInstance(
                        "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW",
                        "sf_checkout-page",
                        "OTP_METHOD",
                        false,
                        phone,
                        resource.data as OtpDetailsResponse?
                    ).apply { isCancelable = false }.show(parentFragmentManager, "")
                }

                Status.ERROR -> {
                    // Closes the loading dialog and indicator, then reports resource.error in a
                    // snackbar; the user stays on this screen.
                    loadingDialog?.dismiss()
                    loadingDialog = null
                    hideLoading()
                    SnackbarUtils.showErrorBean(this, resource.error)
                }

                else -> {}
            }
        }
    }

    // Opens the e-sign screen for a generated OTP; the applicationId, or an empty string, is
    // passed as the transaction id.
    fun deliverOtpResult(response: GenerateOtpResponse) {
        // The message is passed as an error only for statuses in EsignOtpFragment.messageStatuses.
        val error: String? = if (EsignOtpFragment.messageStatuses.contains(response.status)) {
            response.message
        } else {
            null
        }
        val trxId = checkoutViewModel.applicationId.value ?: ""
        val esignFragment = FeatureFactory.createEsignFragment(trxId, response, error, AppType.SF_APP, UserType.ExistingUser)
        val nav = hostActivity
        nav?.navigateToFragment(esignFragment, true)
    }

    companion object {
        const val RESULT_ERROR_MESSAGE_KEY = "error"
        /**
         * Registered on childFragmentManager in onViewCreated; a result under this key starts the
         * emergency flow.
         */
        const val REQUEST_KEY_EMERGENCY_FLOW_ALERT = "REQUEST_KEY_EMERGENCY_FLOW_ALERT"
    }
}
