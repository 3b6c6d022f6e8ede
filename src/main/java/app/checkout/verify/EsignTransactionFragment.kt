/*
 * Runs the e-sign step of one checkout transaction from a single screen. Once the view exists it
 * listens for nine result keys on the parent and child fragment managers. It then either starts a
 * migration status check at once (autoOpen) or waits for the continue button, which validates the
 * NFC card or checks the sign status. LiveData results go to small observer objects built with
 * this fragment and an integer, and mutable fields such as statusCode, emergencyStep, retryCount
 * and signRequested hold the flow's state between those callbacks. Outcomes include
 * EsignSuccessFragment, SamsungFailedFragment, an OTP screen built by FeatureFactory, or the host
 * activity finishing with a rejected result.
 */
package app.checkout.verify

import app.feature.FeatureFactory
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welsanex.sfvnlibrary.bean.EsignProvider
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.TransactionRequestOTPRequest
import com.welsanex.sfvnlibrary.model.MigrationStatus
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentMwgEsignTransactionBinding
import app.analytics.AnalyticsTracker2
import app.samsung.BaseFragment2
import app.activation.PageStatusObserver
import app.samsung.SamsungFailedFragment
import app.samsung.EsignOtpFragment
import app.dialog.KycWaitTpBankDialog
import app.kyc2.AppType
import app.kyc.viewmodel.KycViewModel
import app.migration.MigrationViewModel
import app.pellerel.ui.AgreementCallback
import app.pellerel.ui.UserAgreementIntroDialog
import app.idcard.IdCardResultObserver
import app.util.ParcelableUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ktp.photo.EsignViewModel

/**
 * Drives e-signing for one transaction from the arguments argApplicationId, transactionId,
 * mobileNumber, email, argNfcFlow and autoOpen. Every sub-screen and dialog reports back through
 * onFragmentResult.
 */
class EsignTransactionFragment : BaseFragment2(), Handler.Callback, FragmentResultListener, AgreementCallback {

    /**
     * Read from the arguments on first access; newInstance writes no "email" entry, so a fragment
     * built there reads "".
     */
    private val lazyEmail = lazy { arguments?.getString("email") ?: "" }
    /**
     * ViewModelProvider(this) scopes these view models to this fragment's own store, so they
     * outlive configuration changes of the fragment.
     */
    private val lazyEsignService = lazy { ViewModelProvider(this)[KycViewModel::class.java] }
    val lazyEsignViewModel = lazy { ViewModelProvider(this)[EsignViewModel::class.java] }
    val lazyPellerelService = lazy { ViewModelProvider(this)[MigrationViewModel::class.java] }
    val lazyPhoneNumber = lazy { arguments?.getString("mobileNumber") ?: "" }
    /**
     * Messages sent to this handler run handleMessage on the main thread, where LiveData observe
     * calls are allowed.
     */
    val handler = Handler(Looper.getMainLooper(), this)
    /**
     * Usable only while the view exists; reading it before the view is created or after it is
     * destroyed throws.
     */
    private val viewBinding: FragmentMwgEsignTransactionBinding by FragmentViewBindingDelegate(this)

    private val lazyApplicationId = lazy { arguments?.getString("argApplicationId") ?: "" }
    val applicationId: String by lazyApplicationId
    private val lazyTransactionId = lazy { arguments?.getString("transactionId") ?: "" }
    val transactionId: String by lazyTransactionId
    val esignService: KycViewModel by lazyEsignService
    private val migrationViewModel: MigrationViewModel by lazyPellerelService

    /**
     * A missing argument reads false, which sends verifyAndSign down the sign-status path.
     */
    private val lazyNfcEnabled = lazy { arguments?.getBoolean("argNfcFlow") ?: false }

    /**
     * Counts launchRetry calls since the last resetRetryCount.
     */
    var retryCount = 0
    var migrationRetryCount = 0
    var migrationStatus: MigrationStatus? = null
    /**
     * While null, the continue button is enabled only in emergency step 1; any non-null value
     * enables it.
     */
    var statusCode: String? = null
    var loadingDialog: KycWaitTpBankDialog? = null
    /**
     * Nullable because it stays null without an arguments bundle; only true starts the flow, and
     * onViewCreated clears it after the first start.
     */
    private var autoOpen: Boolean? = null
    var emergencyStep: Int? = null

    /**
     * this flag is used to track esign sign result request,
     * so the sign is only requested once
     */
    var signRequested = false // default value false

    companion object ARG_DEFAULTS {
        /**
         * Writes the keys that onCreate and the lazy properties read, so any key renamed here must
         * be renamed in those readers too.
         */
        fun newInstance(
            applicationId: String,
            transactionId: String,
            mobileNumber: String,
            autoOpen: Boolean,
            nfcFlow: Boolean
        ): EsignTransactionFragment = EsignTransactionFragment().apply {
            arguments = Bundle().apply {
                putString("argApplicationId", applicationId)
                putString("transactionId", transactionId)
                putString("mobileNumber", mobileNumber)
                putBoolean("autoOpen", autoOpen)
                putBoolean("argNfcFlow", nfcFlow)
            }
        }
    }

    // Sets the title in the toolbar and returns true to indicate that it has been set.
    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    override val appType: AppType get() = AppType.MWG_SDK

    // Reads whether the flow should start automatically from the arguments.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getBoolean returns false for a missing key, so this is null only when there are
        // no arguments.
        autoOpen = arguments?.getBoolean("autoOpen")
    }

    // Inflates the fragment's view hierarchy
    override fun onCreateView(
        inflaterEsign: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflaterEsign.inflate(
            R.layout.fragment_mwg_esign_transaction, // inflates the layout
            container,
            false // specifies whether the inflated layout view should be immediately added to the container.
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen from another screen or app tracks the
        // event again.
        AnalyticsTracker2.track("trx_processing", mapOf("event_id" to "2011.000.004"))
    }

    // Default lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.lottieAnimationView.setAnimation("an_loading_trx_screen_kvn.lottie")

        // All results are delivered to onFragmentResult
        parentFragmentManager.setFragmentResultListener("REQUEST_CODE_ESIGN_WEBVIEW", viewLifecycleOwner, this)
        // Keys on the child manager are only delivered when sent by dialogs shown with
        // childFragmentManager, and keys on the parent manager only when sent by screens sharing
        // parentFragmentManager. A result sent on the other manager never arrives.
        childFragmentManager.setFragmentResultListener("REQUEST_KEY_EMERGENCY_FLOW_ALERT", viewLifecycleOwner, this)
        parentFragmentManager.setFragmentResultListener("otpVerified", viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener("REQUEST_CODE_TP_BANK_MIGRATION_DIALOG", viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener("REQUEST_KEY_OTP_METHOD_MIGRATION", viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener("REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW", viewLifecycleOwner, this)
        parentFragmentManager.setFragmentResultListener("REQUEST_KEY_OTP_EMERGENCY_FLOW", viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener("requestVerifyNfcFailed", viewLifecycleOwner, this)
        parentFragmentManager.setFragmentResultListener("REQUEST_CODE_ESIGN_KV_NATIVE", viewLifecycleOwner, this)

        viewBinding.btnContinueTransaction.setOnClickListener {
            verifyAndSign()
        }

        // With statusCode and emergencyStep at their defaults this leaves the button disabled.
        updateContinueButton()

        if (autoOpen == true) {
            // Cleared before observing, so that recreating the view of this same instance, for
            // example after returning from the back stack, does not run the migration check again.
            // A new instance reads true again in onCreate.
            autoOpen = false
            migrationViewModel.migrationStatus(applicationId).observe(
                viewLifecycleOwner,
                IdCardResultObserver(
                    TransactionArgumentProvider(this, 0),
                    EsignResultHandler(this, 4),
                    EsignResultHandler(this, 5),
                    3
                )
            )
        }
    }

    /**
     * Tracks the denial with the entry point ("" when null), restores the main layout, then opens
     * the failed screen with the given status.
     */
    fun showDeniedResult(context: String?, status: Int?) {
        AnalyticsTracker2.track(
            "offer_checkout_trx_denied",
            mapOf("event_id" to "2003.000.004", "entry_point" to (context ?: ""))
        )
        dismissLoading()
        hostActivity?.navigateToFragment(
            SamsungFailedFragment.newInstance(
                getString(R.string.checkout),
                status
            ), false
        )
    }

    /**
     * A null context becomes "checkout-page" as the success screen's entry point.
     */
    fun navigateToResult(context: String?) {
        dismissLoading()
        hostActivity?.navigateToFragment(
            EsignSuccessFragment().apply {
                arguments = Bundle().apply {
                    putString("entryPoint", context ?: "checkout-page")
                }
            }, false
        )
    }

    fun startSigning(context: String?) {
        // The view check avoids viewLifecycleOwner throwing when there is no view. signRequested
        // makes every later call a no-op, for example message 21 arriving twice; nothing in this
        // class clears it.
        if (view == null || !isAdded || signRequested) return
        signRequested = true

        esignService.generateSign(applicationId).observe(viewLifecycleOwner, EsignStatusHandler(this, context ?: "checkout-page", 1))
    }

    private fun checkSignStatus(context: String?) {
        // Unlike startSigning this is not one-shot; each call observes a new signStatus result.
        if (view == null || !isAdded) return
        esignService.signStatus(applicationId, "1").observe(viewLifecycleOwner, EsignStatusHandler(this, context ?: "checkout-page", 0))
    }

    fun dismissLoading() {
        // The main layout is made visible even when no dialog is showing; an exception from
        // dismiss is swallowed.
        viewBinding.linearMain.visibility = View.VISIBLE

        try {
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (_: Exception) {
        }
    }

    // Validates the NFC card when required, otherwise checks the sign status
    fun verifyAndSign() {
        if (lazyNfcEnabled.value) {
            esignService.validateNfc(applicationId).observe(viewLifecycleOwner, EsignResultHandler(this, 6))
        } else {
            esignService.signStatus(applicationId).observe(viewLifecycleOwner, EsignResultHandler(this, 0))
        }
    }

    fun updateContinueButton() {
        // Example: statusCode null and emergencyStep 1 gives enabled; statusCode null and
        // emergencyStep null gives disabled; any non-null statusCode gives enabled whatever the
        // step.
        viewBinding.btnContinueTransaction.isEnabled = if (statusCode == null) {
            emergencyStep == 1
        } else {
            true
        }
    }

    fun resetRetryCount() {
        retryCount = 0
    }

    // Checks the migration status again while it is in progress; results go to branches 7 and 8.
    fun launchRetry() {
        // Counted before the delay, so anything reading retryCount sees the attempt at once.
        retryCount++
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view's lifecycle scope, so destroying the view during the
            // 5000 ms wait cancels the check.
            delay(5000L)
            migrationViewModel.migrationStatus(applicationId).observe(
                viewLifecycleOwner,
                IdCardResultObserver(
                    TransactionArgumentProvider(this@EsignTransactionFragment, 1),
                    EsignResultHandler(this@EsignTransactionFragment, 7),
                    EsignResultHandler(this@EsignTransactionFragment, 8),
                    3
                )
            )
        }
    }

    // Handles the results sent by the parent and child fragment managers
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "otpVerified" -> {
                // A missing flag reads false and leads to the agreement dialog.
                if (result.getBoolean("hasServiceAgreement", false)) {
                    esignService.signStatus(applicationId).observe(viewLifecycleOwner, EsignResultHandler(this, 0))
                } else {
                    // Without a service agreement, the agreement dialog comes first, with pellerel
                    // not skipped.
                    showServiceAgreement(false)
                }
            }
            "REQUEST_CODE_ESIGN_WEBVIEW" -> {

                val provider = ParcelableUtils.getParcelable(result, "provider", EsignProvider::class.java)
                // A missing provider or URL becomes an empty string, which holds no marker and
                // skips the status check.
                val finalUrl = provider?.finalUrl.orEmpty()

                Log.d("eSign", "Final URL: $finalUrl")

                // contains matches the marker anywhere in the URL, path or query alike.
                if (finalUrl.contains("esign_complete")) { // the web page has completed the esign flow
                    checkSignStatus("esign-page")
                }
            }
            "REQUEST_CODE_ESIGN_KV_NATIVE" -> {
                // A missing RESULT_CODE_KEY reads 0, the value of RESULT_CANCELED; any code other
                // than RESULT_OK is ignored in this branch.
                if (result.getInt("RESULT_CODE_KEY") == Activity.RESULT_OK) {
                    if (result.getBoolean("RESULT_CODE_START_EMERGENCY_FLOW", false)) {
                        // Set before observeOtpDetails so that its updateContinueButton call
                        // enables the button even while statusCode is null.
                        emergencyStep = 1
                        observeOtpDetails()
                    } else {
                        navigateToResult("esign_native-page")
                    }
                }
            }
            "REQUEST_KEY_OTP_EMERGENCY_FLOW" -> {
                val resultCode = result.getInt("RESULT_CODE_KEY")
                // Example: a bundle without RESULT_CODE_KEY reads 0, which equals RESULT_CANCELED,
                // so it shows the denied screen with RESULT_STATUS_KEY (also 0 if missing); any
                // other code does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    navigateToResult("emergency-page")
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    showDeniedResult("emergency-page", result.getInt("RESULT_STATUS_KEY"))
                }
            }
            "requestVerifyNfcFailed" -> {
                // Ends the whole host activity and removes its task, so the caller receives
                // RESULT_CANCELED with result "rejected" rather than a normal return to an earlier
                // screen.
                requireActivity().setResult(Activity.RESULT_CANCELED, Intent().apply {
                    putExtra("result", "rejected")
                    putExtra("message", "Unable to verify NFC Id card to server")
                })
                requireActivity().finishAndRemoveTask()
            }
            "REQUEST_CODE_TP_BANK_MIGRATION_DIALOG" -> {
                // Any result under this key starts the agreement init; the bundle itself is not
                // read.
                migrationViewModel.signPellerelAgreementInit(transactionId).observe(viewLifecycleOwner, EsignResultHandler(this, 2))
            }
            "REQUEST_KEY_EMERGENCY_FLOW_ALERT" -> {
                observeOtpDetails()
            }
            "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW" -> {
                // The containsKey guard is needed because getInt would turn a missing method into
                // 0.
                if (result.containsKey("method")) {
                    val method = result.getInt("method")
                    val req = TransactionRequestOTPRequest(esignService.signatureKey.value, method)
                    esignService.requestOtp(transactionId, req).observe(viewLifecycleOwner, PageStatusObserver(this, method, 2))
                }
            }
            "REQUEST_KEY_OTP_METHOD_MIGRATION" -> {
                if (result.containsKey("method")) {
                    val method = result.getInt("method")
                    migrationViewModel.pellerelRequestOtp(transactionId, method).observe(viewLifecycleOwner, PellerelOtpHandler(this, method))
                }
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // as? yields null for a non-String obj, and the called method then falls back to
            // "checkout-page".
            21 -> startSigning(msg.obj as? String)
            354 -> checkSignStatus(msg.obj as? String)
        }
        // Returns true for every what value, including unknown ones, so the Handler never passes
        // the message on to its own handleMessage.
        return true
    }

    fun showServiceAgreement(skipPellerel: Boolean) {
        UserAgreementIntroDialog.newInstance(
            applicationId,
            skipPellerel
        ).apply {
            // Not cancelable, so back presses and outside taps do not close it.
            isCancelable = false
        }.show(childFragmentManager, "serviceAgreementDialog")
    }

    fun observeOtpDetails() {
        // Refreshes the button first so that an emergencyStep change made just before this call
        // takes effect.
        updateContinueButton()

        esignService.otpDetails(transactionId).observe(viewLifecycleOwner, EsignResultHandler(this, 1))
    }

    fun handleOtpResponse(result: GenerateOtpResponse) {
        result.run {
            // The message is only passed on for migration statuses
            val migrationMessage = if (EsignOtpFragment.messageStatuses.contains(status)) {
                message
            } else {
                null
            }

            // Inside run, this is the GenerateOtpResponse, so the fragment's applicationId needs
            // the qualified reference.
            val fragment = FeatureFactory.createEsignFragment(
                this@EsignTransactionFragment.applicationId,
                this,
                migrationMessage,
                AppType.MWG_SDK,
                null
            )

            hostActivity?.navigateToFragment(fragment, true)
        }
    }
}
