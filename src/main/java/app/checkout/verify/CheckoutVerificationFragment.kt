/*
 * Drives checkout identity verification. On resume it asks for camera permission until a process
 * flag is set, runs liveness and NFC migration calls through KycViewModel, and routes their
 * outcomes to a success or failure screen. Fragment results from dialogs on the child manager and
 * from fragments on the parent manager arrive in onFragmentResult, which picks the next step.
 * Main-thread messages 17 and 20 start an NFC status check or liveness verification. The update id
 * cached in ObjectBox feeds both migration init and submit, and the liveness retry count survives
 * recreation through the saved state.
 */
package app.checkout.verify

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

import app.activation.LivenessStarter
import app.activation.NfcStatusHandler
import app.samsung.BaseFragment2
import app.samsung.SamsungFailedFragment
import app.analytics.BoxStoreHolder
import app.dialog.InfoDialogFragment
import app.dialog.Refreshable
import app.factory.ServiceFactory
import app.flags.FlagProvider
import app.kyc.viewmodel.KycViewModel
import app.liveness.LivenessVerifyRequest
import ktp.photo.FunctionObserver
import app.ui.util.CameraPermissionHandler
import app.ui.util.RegistrationUtils
import app.ui.util.ImageLoader
import app.util.BundleUtils

import com.welsanex.sfvnlibrary.bean.NfcAction
import com.welsanex.sfvnlibrary.bean.NfcMigrationInitRequest
import com.welsanex.sfvnlibrary.bean.NfcMigrationSubmitRequest
import com.welsanex.sfvnlibrary.database.KeyValue
import com.welsanex.sfvnlibrary.database.KeyValue_
import io.objectbox.query.QueryBuilder
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentCheckoutMwgBinding

class CheckoutVerificationFragment : BaseFragment2(), FragmentResultListener, Refreshable, Handler.Callback {

    companion object {
        @JvmField
        val viewBindingFactory: ServiceFactory = ServiceFactory(18)
    }

    /**
     * Restored in onCreate and written in onSaveInstanceState under livenessRetryCount; no other
     * method in this class assigns it.
     */
    @JvmField
    var retryCount: Int = 0

    var startTime = 0L

    /**
     * While false, every onResume requests camera permission again.
     */
    var processStarted = false

    @JvmField
    val viewModelLazy = lazy(VerificationArgumentProvider(this, 0))

    @JvmField
    val sessionIdLazy = lazy(VerificationArgumentProvider(this, 1))

    @JvmField
    val transIdLazy = lazy(VerificationArgumentProvider(this, 2))

    @JvmField
    val sessionTokenLazy = lazy(VerificationArgumentProvider(this, 3))

    @JvmField
    val nfcCheckEnabledLazy = lazy(VerificationArgumentProvider(this, 4))

    @JvmField
    val additionalArgumentLazy = lazy(VerificationArgumentProvider(this, 5))

    /**
     * -1 means unset; message 20 then falls back to the verificationId argument.
     */
    var verificationId = -1

    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper(), this)

    val viewBinding: FragmentCheckoutMwgBinding by CheckoutBindingDelegate(this)

    @JvmField
    val livenessController: CameraPermissionHandler =
        CameraPermissionHandler(this, LivenessStarter(3, this))

    /**
     * With the NFC check disabled, the flow goes straight to success. Otherwise the status
     * LiveData is observed with the view lifecycle, so this must be called while a view exists,
     * and fallback is handed on to the status handler.
     */
    fun checkNfcStatus(fallback: Boolean) {
        if (nfcCheckEnabledLazy.value as Boolean) {
            val result = (viewModelLazy.value as KycViewModel).checkNfcStatus()
            result.observe(getViewLifecycleOwner(), FunctionObserver(NfcStatusHandler(this, fallback, 1), 11))
        } else {
            navigateToSuccess()
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Child-manager keys act only on result code -1 and ignore other codes, except
        // max-attempt, which finishes the activity whatever the code. The two parent-manager keys
        // fall back to an NFC status check on any other code.
        when (requestKey) {
            "REQUEST_KEY_NEED_VERIFY_NFC_MIGRATION" -> {
                if (result.getInt("RESULT_CODE_KEY") == -1) {
                    initNfcMigration()
                }
            }

            "REQUEST_KEY_NFC_FAILED_MAX_ATTEMPT" -> {
                requireActivity().finish()
            }

            "REQUEST_KEY_NFC_FAILED_TRY_AGAIN" -> {
                if (result.getInt("RESULT_CODE_KEY") == -1) {
                    initNfcMigration()
                }
            }

            "REQUEST_KEY_NFC_MIGRATION_SUCCESS" -> {
                if (result.getInt("RESULT_CODE_KEY") == -1) {
                    navigateToSuccess()
                }
            }

            "REQUEST_KEY_VALIDATE_NFC_DONE" -> {
                if (result.getInt("RESULT_CODE_KEY") == -1) {
                    submitNfcMigration()
                } else {
                    // Only this path re-checks with fallback true; the ID card paths pass false.
                    checkNfcStatus(true)
                }
            }

            "REQUEST_KEY_TAKE_ID_CARD_UPDATE_DONE" -> {
                if (result.getInt("RESULT_CODE_KEY") == -1) {
                    val action = BundleUtils.getValue(result, "EXTRA_NFC_ACTION", NfcAction::class.java) as NfcAction?
                    // position of the action in the enum switch table, -1 when absent
                    val mapped = if (action != null) {
                        StatusNfcSwitchMap.`$SwitchMap$com$welsanex$sfvnlibrary$bean$NfcAction`[action.ordinal]
                    } else {
                        -1
                    }

                    // Mapped values 2 and 4 both submit, while 3, -1 and any other value re-check
                    // NFC status without fallback. For example, a missing action gives -1 and
                    // lands in else.
                    when (mapped) {
                        1 -> navigateToSuccess()
                        2 -> submitNfcMigration()
                        3 -> checkNfcStatus(false)
                        4 -> submitNfcMigration()
                        else -> checkNfcStatus(false)
                    }
                } else {
                    checkNfcStatus(false)
                }
            }
        }
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.verification)
        return true
    }

    override fun refresh() {
        livenessController.requestCameraPermission()
    }

    /**
     * Codes other than 17 and 20 are still reported as handled, with no action taken.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            17 -> {
                checkNfcStatus(true)
                return true
            }

            20 -> {
                val sessionId = sessionIdLazy.value as String?
                val transId = transIdLazy.value as String?
                val sessionToken = sessionTokenLazy.value as String?
                val safeVerificationId = if (verificationId == -1) {
                    arguments?.getInt("verificationId") ?: -1
                } else {
                    verificationId
                }

                val request = LivenessVerifyRequest(sessionId, transId, sessionToken, safeVerificationId)

                (viewModelLazy.value as KycViewModel).verifyLiveness(request)
                    .observe(getViewLifecycleOwner(), FunctionObserver(LivenessResultHandler(this, 0), 11))

                return true
            }

            else -> return true
        }
    }

    fun initNfcMigration() {
        val box = BoxStoreHolder.boxStore
        val builder = box.boxFor(KeyValue::class.java).query()
        // This is a case-sensitive exact match on the key. findFirst yields null when nothing is
        // cached, and the request is then built with a null update id.
        builder.equal(KeyValue_.key, "CACHE_UPDATE_ID", QueryBuilder.StringOrder.CASE_SENSITIVE)

        val keyValue = builder.build().findFirst()
        val updateId = keyValue?.value

        ((viewModelLazy.value as KycViewModel).nfcMigrationInit(
            NfcMigrationInitRequest(updateId),
        ))
            .observe(getViewLifecycleOwner(), FunctionObserver(LivenessResultHandler(this, 1), 11))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start, or a saved state without the key, begins at 0.
        retryCount = savedInstanceState?.getInt("livenessRetryCount", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_checkout_mwg, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (!processStarted) {
            Log.d("CheckoutVerification", "Start Process")
            livenessController.requestCameraPermission()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("livenessRetryCount", retryCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener is tied to the view lifecycle, so it is removed when the view is destroyed
        // and set up again with the next view. Dialog keys come through the child manager, where
        // showNfcDontHaveDialog shows its dialog; the two done keys come through the parent
        // manager.
        getChildFragmentManager().setFragmentResultListener(
            "REQUEST_KEY_NEED_VERIFY_NFC_MIGRATION",
            getViewLifecycleOwner(),
            this,
        )
        getChildFragmentManager().setFragmentResultListener(
            "REQUEST_KEY_NFC_FAILED_TRY_AGAIN",
            getViewLifecycleOwner(),
            this,
        )
        getChildFragmentManager().setFragmentResultListener(
            "REQUEST_KEY_NFC_FAILED_MAX_ATTEMPT",
            getViewLifecycleOwner(),
            this,
        )
        getChildFragmentManager().setFragmentResultListener(
            "REQUEST_KEY_NFC_MIGRATION_SUCCESS",
            getViewLifecycleOwner(),
            this,
        )
        getParentFragmentManager().setFragmentResultListener(
            "REQUEST_KEY_TAKE_ID_CARD_UPDATE_DONE",
            getViewLifecycleOwner(),
            this,
        )
        getParentFragmentManager().setFragmentResultListener(
            "REQUEST_KEY_VALIDATE_NFC_DONE",
            getViewLifecycleOwner(),
            this,
        )

        ImageLoader.loadImage(viewBinding.image, "sfxmwg/footer_sf_merchant_side_login.png")

        viewBinding.txtVersion.setText(
            getString(R.string.version, "1.4.0"),
        )
    }

    fun navigateToSuccess() {
        // Clears the cached KTP data before leaving for the success screen.
        RegistrationUtils.clearKtpCache()

        hostActivity?.navigateToFragment(
            FlagProvider.createTrackingFragment(
                CheckoutSuccessFragment.viewBindingFactory,
                startTime,
                2,
            ),
            false,
        )
    }

    fun submitNfcMigration() {
        val box = BoxStoreHolder.boxStore
        val builder = box.boxFor(KeyValue::class.java).query()
        // Same cached-id lookup as initNfcMigration, but results go to handler case 4 instead of
        // 1.
        builder.equal(KeyValue_.key, "CACHE_UPDATE_ID", QueryBuilder.StringOrder.CASE_SENSITIVE)

        val keyValue = builder.build().findFirst()
        val updateId = keyValue?.value

        ((viewModelLazy.value as KycViewModel).nfcMigrationSubmit(
            NfcMigrationSubmitRequest(updateId),
        ))
            .observe(getViewLifecycleOwner(), FunctionObserver(LivenessResultHandler(this, 4), 11))
    }

    fun navigateToError(state: String?, errorCode: Int?) {
        // The failure screen is titled with the checkout string and receives the error code and
        // state unchanged; either may be null.
        hostActivity?.navigateToFragment(
            SamsungFailedFragment.newInstance(
                getString(R.string.checkout),
                errorCode,
                state,
            ),
            false,
        )
    }

    fun showNfcDontHaveDialog() {
        InfoDialogFragment.newInstance(
            "REQUEST_KEY_NEED_VERIFY_NFC_MIGRATION",
            "sf_nfc_migration/es_nfc_mwg_verify.png",
            getString(R.string.nfc_dont_have_title),
            getString(R.string.nfc_dont_have_desc),
            getString(R.string.verify_now),
        ).apply {
            // Back press and outside taps do not dismiss it. Its result returns under
            // REQUEST_KEY_NEED_VERIFY_NFC_MIGRATION to the child-manager listener set in
            // onViewCreated.
            setCancelable(false)
        }.show(getChildFragmentManager(), "")
    }
}
