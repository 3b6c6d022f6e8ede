/*
 * Runs the checkout screen. It fetches the transaction status once, then moves the user through
 * liveness verification, NFC migration and agreement signing by starting view-model requests. The
 * results of those requests go to ResourceObserver or NfcStatusHandler instances chosen by index.
 * Results from dialogs in the child manager and from fragments in the parent manager reach
 * onFragmentResult, which picks the next step. The main-looper handler turns messages 17 and 20
 * into steps, and the view model's allowLiveness and verificationId values decide when a new
 * liveness run may start.
 */
package app.activation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import app.activation.ArgumentLookup
import app.activation.ViewBindingDelegate2
import app.binding.ConstraintTextBinding
import app.analytics.AnalyticsTracker
import app.analytics.BoxStoreHolder
import app.compat.SerializableCompat
import app.dialog.InfoDialogFragment
import app.dialog.Refreshable
import app.migration.MigrationViewModel
import ktp.photo.FunctionObserver
import app.registration.VerificationViewModel
import app.samsung.BaseFragment2
import app.samsung.SamsungFailedFragment
import app.ui.util.CameraPermissionHandler
import app.ui.util.RegistrationUtils
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.bean.NfcAction
import com.welsanex.sfvnlibrary.bean.NfcMigrationInitRequest
import com.welsanex.sfvnlibrary.bean.NfcMigrationSubmitRequest
import com.welsanex.sfvnlibrary.bean.VerifyLivenessRequest
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResult
import com.welsanex.sfvnlibrary.database.KeyValue
import com.welsanex.sfvnlibrary.database.KeyValue_
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Job

class CheckoutFragment : BaseFragment2(), FragmentResultListener, Handler.Callback, Refreshable {

    companion object {
        /**
         * Does nothing when there is no host activity; otherwise it navigates to a
         * SamsungFailedFragment titled with the checkout string, with the optional code and
         * message passed on.
         */
        fun showTenorErrorMessage(checkoutFragment: CheckoutFragment, str: String? = null, code: Int? = null) {
            val kycBaseActivity = checkoutFragment.hostActivity ?: return
            kycBaseActivity.navigateToFragment(SamsungFailedFragment.newInstance(
                checkoutFragment.getString(R.string.checkout), code, str),false)
        }
    }

    val viewBinding : ConstraintTextBinding by ViewBindingDelegate2(this)
    var retryCount : Int = 0
    /**
     * Each of these lazy values is produced by ArgumentLookup for its index on first read and is
     * then kept for the fragment's life.
     */
    val checkoutApi : VerificationViewModel by lazy(ArgumentLookup(this, 0) as () -> VerificationViewModel)
    val migrationAPi : MigrationViewModel by lazy(ArgumentLookup(this, 1) as () -> MigrationViewModel)
    val migrationId : String by lazy(ArgumentLookup(this, 2) as () -> String)
    var migrationResult : MigrationResult? = null
    /**
     * Bound to the main looper with this fragment as callback, so messages such as 17 and 20 reach
     * handleMessage on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper(), this)
    val nfcRequired : Boolean by lazy(ArgumentLookup(this, 3) as () -> Boolean)
    val agreementId : String by lazy(ArgumentLookup(this, 4) as () -> String)
    val pendingDialogKey by lazy(ArgumentLookup(this, 5) as () -> String)
    val extra by lazy(ArgumentLookup(this, 6) as () -> Int)

    /**
     * Wraps the liveness start in a camera permission check; startLivenessIfNeeded and
     * launchLiveness drive it.
     */
    val livenessVerifier = CameraPermissionHandler(this, LivenessStarter(1, this))

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.trackScreen(this, "sf_checkout-page", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners follow the view lifecycle, so they are dropped when the view is destroyed
        // and registered again in each onViewCreated. Child-manager keys carry results from
        // dialogs this fragment shows, such as the one in showNfcNotRegisteredDialog.
        getParentFragmentManager().setFragmentResultListener("REQUEST_CODE_ESIGN_WEBVIEW", getViewLifecycleOwner(), this)
        getChildFragmentManager().setFragmentResultListener("REQUEST_KEY_SUBMIT_AGREEMENT_TPBANK_MIGRATION", getViewLifecycleOwner(), this)
        getChildFragmentManager().setFragmentResultListener("REQUEST_KEY_NEED_VERIFY_NFC_MIGRATION", getViewLifecycleOwner(), this)
        getChildFragmentManager().setFragmentResultListener("REQUEST_KEY_NFC_FAILED_TRY_AGAIN", getViewLifecycleOwner(), this)
        getChildFragmentManager().setFragmentResultListener("REQUEST_KEY_NFC_FAILED_MAX_ATTEMPT", getViewLifecycleOwner(), this)
        getChildFragmentManager().setFragmentResultListener("REQUEST_KEY_NFC_MIGRATION_SUCCESS", getViewLifecycleOwner(), this)
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_TAKE_ID_CARD_UPDATE_DONE", getViewLifecycleOwner(), this)
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_VALIDATE_NFC_DONE", getViewLifecycleOwner(), this)

        viewBinding.titleText.text = getString(R.string.version, "2.7.0")

        // The flag lives on the view model and is set before the request goes out, so any later
        // onViewCreated with the same checkoutApi skips the fetch.
        if (checkoutApi.isTransactionStatusFetched) return
        checkoutApi.isTransactionStatusFetched = true
        checkoutApi.getTransactionStatus(checkoutApi.transactionId.value ?: "").observe(getViewLifecycleOwner(), FunctionObserver(ResourceObserver(this, 0), 4))
    }

    /**
     * Proceeds only when liveness is allowed and no verification id exists yet. startLivenessFlow
     * clears the allow flag first, so repeated calls do nothing until refresh sets it again.
     */
    fun startLivenessIfNeeded() {
        if (checkoutApi.allowLiveness.value == true && checkoutApi.verificationId.value == null) {
            startLivenessFlow()
            // launchLiveness runs only when requestCameraPermission() returns false.
            if (livenessVerifier.requestCameraPermission()) return
            launchLiveness()
        }
    }

    // Marks this liveness run as started; refresh allows the next one.
    fun startLivenessFlow() {
        checkoutApi.allowLiveness.value = false
    }

    // The camera permission is already granted, so the detection starts at once.
    fun launchLiveness() {
        livenessVerifier.onGranted.call()
    }

    fun initNfcMigration() {
        // Looks up the cached id stored under "CACHE_UPDATE_ID" with a case-sensitive match; when
        // no row exists, the request is built with null.
        val builder: QueryBuilder<KeyValue> = BoxStoreHolder.boxStore.boxFor(KeyValue::class.java).query()
        builder.equal(KeyValue_.key, "CACHE_UPDATE_ID", QueryBuilder.StringOrder.CASE_SENSITIVE)
        val keyValue = builder.build().findFirst()
        checkoutApi.nfcMigrationInit(NfcMigrationInitRequest(keyValue?.value)).observe(viewLifecycleOwner, FunctionObserver(ResourceObserver(this, 7), 4))
    }

    /**
     * Uses the same cached-id lookup as initNfcMigration, but the reply goes to ResourceObserver
     * index 2 instead of 7.
     */
    fun submitNfcMigration() {
        val builder: QueryBuilder<KeyValue> = BoxStoreHolder.boxStore.boxFor(KeyValue::class.java).query()
        builder.equal(KeyValue_.key, "CACHE_UPDATE_ID", QueryBuilder.StringOrder.CASE_SENSITIVE)
        val keyValue = builder.build().findFirst()
        checkoutApi.nfcMigrationSubmit(NfcMigrationSubmitRequest(keyValue?.value)).observe(viewLifecycleOwner, FunctionObserver(ResourceObserver(this, 2), 4))
    }

    fun observeMigrationStatus() {
        migrationAPi.migrationStatus(migrationId).observe(viewLifecycleOwner, FunctionObserver(ResourceObserver(this, 4), 4))
    }

    // The scheduled migration status re-check, if one is waiting.
    var pollingJob: Job? = null

    fun stopPolling() {
        // Clearing the reference after cancel makes a second call a no-op.
        pollingJob?.cancel()
        pollingJob = null
    }

    // Drops a pending liveness verification poll (message 20).
    fun stopLiveness() {
        handler.removeMessages(20)
    }

    fun resetMigrationState() {
        migrationResult = null
    }

    fun showNfcNotRegisteredDialog() {
        val localizeTitle = getString(com.lorberex.sfvn.R.string.nfc_dont_have_title)
        val localizeDesc = getString(com.lorberex.sfvn.R.string.nfc_dont_have_desc)
        val localizePrimaryButtonText = getString(com.lorberex.sfvn.R.string.verify_now)
        val imgPath = "sf_nfc_migration/es_nfc_sf_verify.png"
        val dialogFragment = InfoDialogFragment.newInstance(
            "REQUEST_KEY_NEED_VERIFY_NFC_MIGRATION",
            imgPath,
            localizeTitle,
            localizeDesc,
            localizePrimaryButtonText
        )
        // Back presses and outside taps do not dismiss it. Its result returns under
        // REQUEST_KEY_NEED_VERIFY_NFC_MIGRATION to the child-manager listener, where -1 starts
        // initNfcMigration.
        dialogFragment.isCancelable = false
        dialogFragment.show(getChildFragmentManager(), "")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_checkout, container, false);

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    /**
     * Clearing the verification id and allowing liveness makes both checks in
     * startLivenessIfNeeded pass, so each refresh begins a new liveness run.
     */
    override fun refresh() {
        checkoutApi.let {
            it.verificationId.value = null
            it.allowLiveness.value = true;
            startLivenessIfNeeded()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // 17 re-checks the NFC status, 20 submits the liveness verification
        when (msg.what) {
            17 -> {
                checkNfcAndProceed(true)
            }
            20 -> {
                // A missing or non-numeric verification id is sent as null; the reply goes to
                // ResourceObserver index 1.
                checkoutApi.verifyLiveness(
                    VerifyLivenessRequest(
                        checkoutApi.mobileNumber.value,
                        checkoutApi.signatureKey.value,
                        checkoutApi.verificationId.value?.toIntOrNull()
                    )
                ).observe(viewLifecycleOwner, FunctionObserver(ResourceObserver(this, 1), 4))
            }
        }
        // Returning true marks every message as handled, including unknown codes, which are
        // ignored.
        return true
    }

    fun checkNfcAndProceed(autoOpen: Boolean) {
        // When NFC is not required, autoOpen is unused and the flow goes straight to the
        // continue-transaction screen.
        if (nfcRequired) {
            checkoutApi.checkNfcStatus().observe(viewLifecycleOwner, FunctionObserver(NfcStatusHandler(this, autoOpen, 0), 4))
        } else {
            showAutoOpenDialog()
        }
    }

    fun showAutoOpenDialog() {
        // The KTP cache is cleared before the host check, so it is cleared even when no activity
        // is attached and navigation is skipped.
        RegistrationUtils.clearKtpCache()
        val activity = this.hostActivity ?: return
        activity.navigateToFragment(CheckoutContinueTransactionFragment().apply {
            arguments = Bundle().apply {
                putBoolean("autoOpen", true)
            }
        }, false)
    }

    /**
     * -1 is the value of Activity.RESULT_OK. Branches that test it act only on that result, and
     * the max-attempt key finishes the activity whatever the bundle holds.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "REQUEST_KEY_NEED_VERIFY_NFC_MIGRATION" -> if (bundle.getInt("RESULT_CODE_KEY") == -1) initNfcMigration()
            "REQUEST_KEY_NFC_FAILED_TRY_AGAIN" -> if (bundle.getInt("RESULT_CODE_KEY") == -1) initNfcMigration()
            "REQUEST_KEY_NFC_FAILED_MAX_ATTEMPT" -> requireActivity().finish()
            "REQUEST_KEY_SUBMIT_AGREEMENT_TPBANK_MIGRATION" -> {
                // Runs on any result under this key, without checking the result code.
                migrationAPi.signUserAgreementFinal(agreementId, false).observe(viewLifecycleOwner, FunctionObserver(ResourceObserver(this, 6), 4))
            }
            "REQUEST_KEY_VALIDATE_NFC_DONE" -> {
                // A confirmed NFC validation submits the migration; any other result re-checks the
                // NFC status with autoOpen set.
                if (bundle.getInt("RESULT_CODE_KEY") == -1) {
                    submitNfcMigration()
                } else {
                    checkNfcAndProceed(true)
                }
            }

            "REQUEST_KEY_NFC_MIGRATION_SUCCESS" -> {
                if (bundle.getInt("RESULT_CODE_KEY") == -1) {
                    showAutoOpenDialog()
                }
            }

            "REQUEST_KEY_TAKE_ID_CARD_UPDATE_DONE" -> {
                if (bundle.getInt("RESULT_CODE_KEY") == -1) {
                    // FRAUD and SUBMIT both submit, CHECK re-checks without auto-open, and NONE
                    // skips NFC. A missing EXTRA_NFC_ACTION gives a null ordinal and falls to
                    // else, which calls checkNfcAndProceed(false).
                    when (SerializableCompat.get(bundle, "EXTRA_NFC_ACTION", NfcAction::class.java)?.ordinal) {
                        NfcAction.NONE.ordinal -> showAutoOpenDialog()
                        NfcAction.FRAUD.ordinal -> submitNfcMigration()
                        NfcAction.CHECK.ordinal -> checkNfcAndProceed(false)
                        NfcAction.SUBMIT.ordinal -> submitNfcMigration()
                        else -> checkNfcAndProceed(false)
                    }
                } else {
                    checkNfcAndProceed(false)
                }
            }
        }
    }

}
