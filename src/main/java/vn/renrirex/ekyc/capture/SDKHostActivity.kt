/*
 * Hosts an SDK capture flow in the single `nav_host` container and picks one of two flows from the
 * launching intent. In the default flow, `FlowOrchestrator` runs in a coroutine and its UI events
 * choose the fragment to show or end the activity. In the MRZ–NFC flow, fragment results move
 * between the MRZ and NFC fragments and end the activity. `onCreate` reads the intent and
 * registers the result listeners, and `onResume` starts the chosen flow once, gated on camera
 * permission. The outcome reaches the caller through `setResult`, either `RESULT_OK` with
 * `nfc_success` or `RESULT_CANCELED` with `sdk_error`, given only after a dialog is confirmed on
 * the error path.
 */
package vn.renrirex.ekyc.capture

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.capture.base.BaseActivity
import vn.renrirex.ekyc.capture.databinding.ActivitySdkHostBinding
import vn.renrirex.ekyc.capture.extension.showDialog
import vn.renrirex.ekyc.capture.fragment.BaseFragment
import vn.renrirex.ekyc.capture.fragment.IDCardCaptureFragment
import vn.renrirex.ekyc.capture.fragment.SampleFragment
import vn.renrirex.ekyc.capture.fragment.mrz.MrzFragment
import vn.renrirex.ekyc.capture.fragment.nfc.NfcFragment
import vn.renrirex.ekyc.capture.utils.PermissionUtils
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.flow.FlowOrchestrator
import vn.renrirex.ekyc.core.flow.UIEvent
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager
import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.ui.DialogConfig

/**
 * This is the host activity for the SDK which is orchestrated by the `FlowOrchestrator`.
 *
 * As this Activity:
 *   - implements the BaseActivity (hence view binding)
 *   - load steps and corresponding fragments when the `FlowOrchestrator` pushes the new steps to navigate.
 *   - forward to error dialog if needed.
 */
class SDKHostActivity : BaseActivity<ActivitySdkHostBinding>(ActivitySdkHostBinding::inflate) {


    /**
     * The fragment this activity last placed in `nav_host`. It is assigned before the transaction
     * commits, `onBackPressed` forwards to it once it is added, and `resetFlowState` clears it.
     */
    private var currentFragment: BaseFragment<*>? = null
    /**
     * Holds the bundle from `onCreate`. `setupOrchestrator` shows the first step only when it is
     * null, so a fragment restored after recreation stays in place.
     */
    private var savedInstanceState: Bundle? = null
    /**
     * Set in `onResume` after the first start attempt, so coming back to the foreground (for
     * example after the permission dialog) does not start the flow again.
     */
    private var isFlowStarted = false
    /**
     * Makes `setupOrchestrator` return early on later calls, so its two coroutines are launched
     * only once until `resetFlowState` clears the flag.
     */
    private var isOrchestratorInitialized = false
    /**
     * Runs on the main dispatcher, so event handling can touch fragments. `SupervisorJob` keeps a
     * failure in one launched coroutine from cancelling the other. The scope is cancelled in
     * `onDestroy`.
     */
    private val hostScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)


    private val REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
    )

    /**
     * Registered as a property initializer, because the activity result API needs registration
     * before the activity reaches STARTED.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions -> handlePermissionResult(permissions) }

    /**
     * Read from the intent in `onCreate`. Any value other than `FLOW_DEFAULT` goes through
     * `checkPermissionsAndStart`.
     */
    private var flowType: String = FLOW_DEFAULT
    /**
     * The MRZ text handed to `NfcFragment`. While it is empty, `startMrzNfcFlow` shows the MRZ
     * scan first.
     */
    private var mrzLines: String = ""

    companion object {
        const val KEY_FLOW_TYPE = "flow_type"
        const val KEY_MRZ_LINES = "mrz_lines"
        const val FLOW_DEFAULT = "default"
        const val FLOW_MRZ_NFC = "mrz_nfc"
    }

    /**
     * Reached from `onResume` only for non-default flow types. A type that is neither `mrz_nfc`
     * nor `default`, such as "abc", falls through to `setupOrchestrator`.
     */
    private fun checkPermissionsAndStart() {
        if (isFlowStarted) return

        if (PermissionUtils.allPermissionsGranted(this, REQUIRED_PERMISSIONS)) {
            if (flowType == FLOW_MRZ_NFC) {
                startMrzNfcFlow()
            } else {
                setupOrchestrator()
            }
        } else {
            requestPermissions()
        }
    }

    /**
     * Only entries for `REQUIRED_PERMISSIONS` are counted. Other keys are ignored, and an empty
     * map leaves `allGranted` true.
     */
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        var allGranted = true

        for ((permission, granted) in permissions) {
            if (permission in REQUIRED_PERMISSIONS) {
                allGranted = allGranted && granted
            }
        }

        if (!allGranted) {
            Toast.makeText(
                baseContext,
                "Permission request denied",
                Toast.LENGTH_SHORT,
            ).show()

            // The error dialog finishes the activity with `RESULT_CANCELED` once the user confirms
            // it.
            finishWithError(SDKException.PERMISSION_DENIED)
        } else {
            if (flowType == FLOW_MRZ_NFC) {
                startMrzNfcFlow()
            } else {
                // In the orchestrator flow, `setupOrchestrator` asked for permission instead of
                // showing the first step, so the first step is shown here after the grant.
                showSteps(orchestrator.steps.first())
            }
        }
    }

    private fun requestPermissions() {
        permissionsLauncher.launch(REQUIRED_PERMISSIONS)
    }

    /**
     * Assigned in `setupOrchestrator`. Reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var orchestrator: FlowOrchestrator
    /**
     * Position in `orchestrator.steps` used by `next`.
     */
    private var index = 0

    override fun setupViews() {
        // Here since we launch a new fragment then handle the action
        // within that fragment, there is no view to set up here
    }

    override fun setupActions() {
    }

    //  Area: SDK Flow Methods and State
    private fun resetFlowState() {
        // Called from `finishWithSuccess` just before `finish`.
        isFlowStarted = false
        isOrchestratorInitialized = false
        currentFragment = null
        mrzLines = ""
        index = 0
    }

    private fun setupFragmentResultListeners() {
        // A non-empty MRZ result is stored and the NFC fragment is shown. A null or empty result
        // is ignored, so the MRZ screen stays.
        supportFragmentManager.setFragmentResultListener("mrz_request_key", this) { _, bundle ->
            val mrzResult = bundle.getString("mrz_result")
            if (!mrzResult.isNullOrEmpty()) {
                mrzLines = mrzResult
                showNfcFragment()
            }
        }

        // NFC to MRZ navigation
        supportFragmentManager.setFragmentResultListener("nfc_to_mrz_request_key", this) { _, bundle ->
            val goToMrz = bundle.getBoolean("go_to_mrz", false)
            if (goToMrz) {
                // Cleared so that the result of the new scan replaces the old lines.
                mrzLines = ""
                showMrzFragment()
            }
        }

        // NFC success navigation
        supportFragmentManager.setFragmentResultListener("nfc_request_key", this) { _, bundle ->
            val nfcSuccess = bundle.getBoolean("nfc_success", false)
            if (nfcSuccess) {
                // Ends both flows the same way, with `RESULT_OK`.
                finishWithSuccess()
            }
        }
        
        // NFC not supported navigation
        supportFragmentManager.setFragmentResultListener("nfc_not_supported_request_key", this) { _, bundle ->
            val nfcNotSupported = bundle.getBoolean("nfc_not_supported", false)
            if (nfcNotSupported) {
                finishWithError(SDKException.DEVICE_NOT_SUPPORTED)
            }
        }
    }


    //  Area: SDK Flow Setup
    /*
    Runs the orchestrator, collects its ui events through `uiMessenger`
    and shows the first step.
     */
    private fun setupOrchestrator() {
        // A second call returns here, which prevents duplicate collectors on the events stream.
        if (isOrchestratorInitialized) {
            return
        }
        if (!CaptureSDK.ready()) {
            // Without a ready SDK no orchestrator is taken, and the error dialog closes the
            // activity.
            finishWithError(SDKException.CONFIGURATION_NOT_INITIALIZED)
            return
        }

        // retrieve from singleton instance of orchestrator
        orchestrator = CaptureSDK.orchestrator
        // Let orchestrator do the brain work, including whole flow
        hostScope.launch {
            // Launched apart from the collector below, so event collection starts without waiting
            // for `run` to return.
            orchestrator.run(CaptureSDK.sdkState)
        }

        // start collecting from orchestrator the ui state
        hostScope.launch {
            orchestrator.uiMessenger.events.collect { event ->
                when (event) {
                    is UIEvent.ShowStep -> {
                        showSteps(event.sdkStep)
                    }

                    is UIEvent.Error -> {
                        // A non-fatal error only shows a dialog, and the current step stays on
                        // screen.
                        showRetrySnack(event.error)
                    }

                    is UIEvent.Fatal -> {
                        finishWithError(event.code)
                    }

                    is UIEvent.Done -> {
                        finishWithSuccess()
                    }
                }
            }

        }

        // Display the first step
        if (savedInstanceState == null) {
            // Without permission, `handlePermissionResult` shows the first step after the grant.
            if (PermissionUtils.allPermissionsGranted(this, REQUIRED_PERMISSIONS)) {
                showSteps(orchestrator.steps.first())
            } else {
                requestPermissions()
            }
        }
        
        isOrchestratorInitialized = true
    }

    private fun showMrzFragment() {
        val fragment = MrzFragment()

        // Replaces whatever `nav_host` holds. The enter and pop-enter animations slide right to
        // left, and no exit animation is set.
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_right_to_left,
                0,
                R.anim.slide_right_to_left,
                0
            )
            replace(R.id.nav_host, fragment, "MRZ_FRAGMENT")
            currentFragment = fragment
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            setReorderingAllowed(true)
            commit()
        }
    }

    private fun showNfcFragment() {
        // Passes the stored MRZ text. The `NFC_FRAGMENT` tag lets `onNewIntent` find this
        // fragment.
        val fragment = NfcFragment.newInstance(mrzLines)
        
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                0,
                R.anim.slide_left_to_right,
                0,
                R.anim.slide_left_to_right
            )
            replace(R.id.nav_host, fragment, "NFC_FRAGMENT")
            currentFragment = fragment
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            setReorderingAllowed(true)
            commit()
        }
    }

    /**
     * Logs the raw message and shows a non-cancelable localized dialog. Its callback is empty, so
     * the activity keeps running.
     */
    internal fun showRetrySnack(e: RenrirexError) {
        Log.e("SDKHostActivity showRetrySnack", e.rawMessage)

        showDialog(
            this,
            DialogConfig(
                message = RenrirexLanguageManager.get(e.rawMessage),
                isCancelable = false
            )
        )  {
        }
    }

    /**
     * Picks the fragment for the step:
     * - `IDCardCaptureFragment` for the front and back ID card capture.
     * - `MrzFragment` and `NfcFragment` for the MRZ and NFC steps.
     * - `SampleFragment` (created by `newInstance` with the SDKStep name) for any other step.
     *
     * The fragment is added if the host is empty, otherwise it replaces the current one.
     */
    internal fun showSteps(step: SDKStep) {
        var fragment: BaseFragment<*> = when (step) {
            SDKStep.FRONT, SDKStep.BACK -> IDCardCaptureFragment.newInstance(step.name)
            SDKStep.MRZ -> MrzFragment()
            SDKStep.NFC -> NfcFragment()
            else -> SampleFragment.newInstance(step.name)
        }


        val transaction =
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_right_to_left, // Hiệu ứng khi fragment đến
                    R.anim.slide_left_to_right, // Hiệu ứng khi fragment rời khỏi
                    0, // Hiệu ứng khi fragment backHome đến (không cần thiết)
                    0, // Hiệu ứng khi fragment backHome rời khỏi (không cần thiết)
                )
            }

        // The cast requires any fragment already in `nav_host` to be a `BaseFragment`. Fragments
        // are tagged with `step.name`, which `onNewIntent` relies on for the NFC step.
        currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as BaseFragment<*>?

        if (currentFragment == null) {
            // If no fragment is currently displayed, add the new one
            transaction.add(R.id.nav_host, fragment, step.name)
            currentFragment = fragment
            Log.v("SDKHostActivity", "Adding fragment for step: ${step.name}")
        } else {
            // Replace the current fragment
            transaction.replace(R.id.nav_host, fragment, step.name)
            currentFragment = fragment
            Log.v("SDKHostActivity", "Replacing fragment for step: ${step.name}")
        }

        // `commit` schedules the transaction, so the new fragment is attached asynchronously.
        transaction.commit()
    }


    /**
     * Advances through the steps. With three steps and `index` 2, it logs the third step, `index`
     * becomes 3, and the flow finishes with success instead of showing another step.
     */
    private fun next() {
        Log.v("orchestrator onNext: ${orchestrator.steps[index]}")
        index++
        if (index >= orchestrator.steps.size) {
            finishWithSuccess()
            return
        } else {
            showSteps(orchestrator.steps[index])
        }
    }

    fun finishWithSuccess() {
        Log.i("SDKHostActivity finishWithSuccess")
        // Clears the flow state before the result is set and the activity finishes.
        resetFlowState()
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("nfc_success", true)
            }
        )
        finish()
    }

    /**
     * Shows the localized error message, then finishes with `RESULT_CANCELED`
     * and the exception as the `sdk_error` extra.
     */
    fun finishWithError(exception: SDKException) {
        // Only the language "vi" picks the Vietnamese text; any other value uses English, which is
        // then passed through RenrirexLanguageManager.
        val errorMessage =
            if (CaptureSDK.sdkConfig.language == "vi") exception.code.vi else exception.code.en

        // The result is set and `finish` is called only from the dialog callback, so the activity
        // stays open until the user confirms.
        showDialog(
            this,
            DialogConfig(
                message = RenrirexLanguageManager.get(errorMessage),
                isCancelable = false
            )
        ) {
            setResult(
                RESULT_CANCELED,
                Intent().apply {
                    putExtra("sdk_error", exception)
                }
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sdk_host)

        // Kept for the first-step check in `setupOrchestrator`.
        this.savedInstanceState = savedInstanceState
        
        // Missing extras fall back to the default flow and empty MRZ text, so that flow starts at
        // the MRZ scan.
        flowType = intent.getStringExtra(KEY_FLOW_TYPE) ?: FLOW_DEFAULT
        mrzLines = intent.getStringExtra(KEY_MRZ_LINES) ?: ""
        // Registered with this activity as lifecycle owner before `onResume` starts any flow.
        setupFragmentResultListeners()
    }

    override fun onResume() {
        super.onResume()
        // The `isFinishing` check keeps a flow from starting while an error finish is in progress.
        // The flag is set even when setup ended in an error or a permission request.
        if (!isFlowStarted && !isFinishing) {
            if (flowType == FLOW_DEFAULT) {
                setupOrchestrator()
            } else {
                checkPermissionsAndStart()
            }
            isFlowStarted = true
        }
    }

    private fun startMrzNfcFlow() {
        if (isFinishing) return
        
        // A fragment already in the container, for example one restored after recreation, is kept
        // instead of being replaced.
        if (supportFragmentManager.findFragmentById(R.id.nav_host) != null) {
            Log.d("SDKHostActivity", "Fragment already exists, not recreating")
            return
        }
        
        if (mrzLines.isEmpty()) {
            showMrzFragment()
        } else {
            showNfcFragment()
        }
    }


    fun navigateToNfcFragment() {
        showNfcFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops both `orchestrator.run` and the event collection. The four result
        // listeners are then cleared.
        hostScope.cancel()

        supportFragmentManager.clearFragmentResultListener("nfc_request_key")
        supportFragmentManager.clearFragmentResultListener("nfc_to_mrz_request_key")
        supportFragmentManager.clearFragmentResultListener("nfc_not_supported_request_key")
        supportFragmentManager.clearFragmentResultListener("mrz_request_key")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        
        // Finds the NFC fragment whichever way it was added: by the tag from `showNfcFragment` or
        // by the step name from `showSteps`.
        val nfcFragment = (supportFragmentManager.findFragmentByTag("NFC_FRAGMENT")
            ?: supportFragmentManager.findFragmentByTag(SDKStep.NFC.name)) as? NfcFragment
        nfcFragment?.onNewIntent(intent)
    }
    
    override fun onBackPressed() {
        // A back press goes to the current fragment only while it is added and the activity is not
        // finishing. Otherwise the default handling runs.
        currentFragment?.let { fragment ->
            if (fragment.isAdded && !isFinishing) {
                fragment.onBackPressed()
                return
            }
        }

        super.onBackPressed()
    }

    fun showEndEkyc(onConfirm: () -> Unit){
        // Shows the localized exit confirmation dialog. `onConfirm` runs only from the dialog's
        // confirm callback.
        showDialog(
            context = this,
            config = DialogConfig(
                title = R.string.klp_exit_confirm_title,
                message = RenrirexLanguageManager.get(getString(R.string.klp_exit_confirm_message)),
                iconRes = R.drawable.klp_ic_leave_ekyc
            )
        ) {
            onConfirm()
        }
    }

}
