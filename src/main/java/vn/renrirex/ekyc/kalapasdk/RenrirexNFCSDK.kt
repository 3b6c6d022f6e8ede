/*
 * Runs an identity-card NFC flow in one of two modes, configured through the nested Builder. Both
 * start methods pass a shared debounce check and then load preferences, the language map, the
 * listener registration and CaptureSDK, in that order. startWithUI hands control to
 * SDKHostActivity. startWithoutUI first checks the stored MRZ text by extracting the 12-digit ID
 * number and verifying its check digit, then drives NfcSdk directly and turns its result stream
 * into listener callbacks. The host must forward new intents through onNewIntent so the reader
 * sees the tag.
 */
package vn.renrirex.ekyc.kalapasdk

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nfcreader.NfcReaderListener
import nfcreader.NfcReaderStrategy2
import vn.renrirex.ekyc.api.manager.LanguageService
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.callback.RenrirexNFCListener
import vn.renrirex.ekyc.core.callback.NFCListenerManager
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.flow.InMemoryFlowMessenger
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager
import vn.renrirex.ekyc.core.model.result.SDKState
import vn.renrirex.ekyc.core.nfc.NfcSdk
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.core.nfc.result.NfcResult
import vn.renrirex.ekyc.internal_camera.service.CameraServiceImpl
import vn.renrirex.ekyc.kalapasdk.manager.RenrirexSDKDetectionManager
import vn.renrirex.ekyc.kalapasdk.manager.RenrirexSDKGatewayManager
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

/**
 * Instances come only from Builder.build, which fills every field before either start method can
 * run.
 */
class RenrirexNFCSDK private constructor() {
    /**
     * MRZ text supplied through the Builder; startWithoutUI reads it, and startWithUI empties it
     * before launching the host activity.
     */
    private var mrzLines: String = String()
    /**
     * Set only by Builder.build; calling build without setSdkConfig throws
     * UninitializedPropertyAccessException there.
     */
    private lateinit var sdkConfig: RenrirexSDKConfig
    private var baseURL: String = KLPConstant.Environment.SANDBOX.baseURL
    private var listener: RenrirexNFCListener? = null
    /**
     * Stays null until startWithoutUI attaches a reader, so onNewIntent does nothing before then.
     */
    private var nfcSdk: NfcSdk? = null

    /**
     * Called by the host activity with each new intent so that NfcSdk can handle a discovered tag.
     */
    fun onNewIntent(intent: Intent) {
        nfcSdk?.onNewIntent(intent)
    }

    /**
     * Fetches the language map for the configured base URL and language before initializing the
     * language manager, then registers the listener and sets up CaptureSDK.
     */
    private suspend fun init(activity: Activity) {
        PreferencesUtils.init(activity)
        // Init Language Service
        val langMap = LanguageService.getLanguageMap(
            activity,
            baseURL,
            KLPConstant.SDKType.EKYC_MOBILE.type,
            sdkConfig.language
        )
        RenrirexLanguageManager.init(langMap)
        NFCListenerManager.setListener(listener)
        initializeCaptureSDK(activity)
    }

    /**
     * Initializes the CaptureSDK
     */
    private fun initializeCaptureSDK(activity: Activity) {
        // Create dependencies for dependency injection
        val dataLayerManager = RenrirexSDKDetectionManager(activity)
        // The detection manager is shared by the camera service and by CaptureSDK.
        val cameraServiceManager = CameraServiceImpl(activity, dataLayerManager)
        val appFlowGatewayManager = RenrirexSDKGatewayManager(activity, cameraServiceManager)
        val flowMessenger = InMemoryFlowMessenger()
        
        // Create initial SDK state
        val initialSdkState = SDKState(
            session = ""
        )
        
        // Initialize CaptureSDK with dependency injection
        CaptureSDK.initialize(
            sdkState = initialSdkState,
            sdkConfig = sdkConfig,
            uiMessenger = flowMessenger,
            renrirexGatewayManager = appFlowGatewayManager,
            renrirexDetectionManager = dataLayerManager
        )
    }

    /**
     * Returns quietly if another start happened less than 800 ms ago.
     */
    suspend fun startWithUI(activity: Activity) {
        if (!tryAcquireStartSlot()) {
            Log.w("RenrirexNFCSDK debounce: ignoring duplicate startWithUI within debounce window")
            return
        }
        init(activity)
        mrzLines = String()
        launchSDKHostActivity(activity)
    }

    /**
     * ComponentActivity hosts get a result-registry launch; any other Activity falls back to a
     * plain startActivity whose result is never delivered.
     */
    private fun launchSDKHostActivity(activity: Activity) {
        val intent = Intent(activity, SDKHostActivity::class.java).apply {
            putExtra("flow_type", "mrz_nfc")
            putExtra("mrz_lines", mrzLines)
        }
        if (activity is ComponentActivity) {
            // The launcher is lateinit so the result callback can reference it. It is registered
            // through the registry without a lifecycle owner, so the callback must unregister it
            // itself.
            lateinit var launcher: ActivityResultLauncher<Intent>
            // The timestamp keeps each registration key distinct so repeated launches do not
            // collide in the registry.
            launcher = activity.activityResultRegistry.register(
                "nfc_flow_${System.currentTimeMillis()}",
                ActivityResultContracts.StartActivityForResult()
            ) { _ ->
                // The activity result is not used
                launcher.unregister()
            }
            launcher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }

        // Debounce window for repeated start calls
        private val lastStartTimestamp = AtomicLong(0L)
        /**
         * Example: a start at 1000 ms stores 1000, and a second start at 1500 ms is rejected
         * because 500 < 800.
         */
        private const val DEBOUNCE_MS = 800L
    }

    /**
     * Lock-free check-and-set on the shared companion timestamp, so the window applies across
     * every instance. A failed compareAndSet means another thread stored a time first, and the
     * loop re-reads it.
     */
    private fun tryAcquireStartSlot(): Boolean {
        val now = System.currentTimeMillis()
        while (true) {
            val last = lastStartTimestamp.get()
            if (now - last < DEBOUNCE_MS) return false
            if (lastStartTimestamp.compareAndSet(last, now)) return true
        }
    }

    suspend fun startWithoutUI(activity: FragmentActivity) {
        if (!tryAcquireStartSlot()) {
            Log.w("RenrirexNFCSDK debounce: ignoring duplicate startWithoutUI within debounce window")
            return
        }
        // init does not touch mrzLines, so this check sees the value from the Builder.
        init(activity)

        // Missing or invalid MRZ is reported as WRONG_CCCDID without ever creating a reader.
        if (!isMrzDataAvailable()) {
            listener?.onNfcReadError(NfcErrorType.WRONG_CCCDID)
            return
        }

        val nfcReaderStrategy2 =
            NfcReaderStrategy2(activity, object : NfcReaderListener {
                override fun onReadingCancelled() {
                    listener?.onNfcReadError(NfcErrorType.USER_EXIT)
                }

                override fun onWrongCccdId() {
                    listener?.onNfcReadError(NfcErrorType.WRONG_CCCDID)
                }
            })
        // The reader is primed with the MRZ, attached to the activity and stored so onNewIntent
        // can reach it.
        val sdk = NfcSdk(nfcReaderStrategy2)
        sdk.init(mrzLines)
        sdk.attachTo(activity)
        nfcSdk = sdk
        // Collection runs on the main dispatcher, so every listener callback below arrives on the
        // main thread.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            val localSdk = nfcSdk ?: return@launch
            // If nfcResult is null, nothing is collected and no callback fires.
            localSdk.nfcResult?.collect { nfcResult ->
                when (nfcResult) {
                    is NfcResult.Success -> {
                        listener?.onNfcReadSuccess(nfcResult.data)
                        // Clear listener after successful completion
                        NFCListenerManager.clearListener()
                    }
                    is NfcResult.StartProcess, is NfcResult.Idling -> {

                    }
                    is NfcResult.Available -> {
                        // Start the NFC reading process
                        nfcSdk?.readCard()
                    }
                    is NfcResult.Failure -> {
                        // Map CANNOT_OPEN_DEVICE to CARD_LOST_CONNECTION
                        if (nfcResult.error == NfcErrorType.CANNOT_OPEN_DEVICE) {
                            // The error is renamed to CARD_LOST_CONNECTION before it reaches the
                            // caller.
                            listener?.onNfcReadError(NfcErrorType.CARD_LOST_CONNECTION)
                        } else {
                            listener?.onNfcReadError(nfcResult.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * The isNotBlank test is repeated inside isValidMrzData, which makes the final decision.
     */
    private fun isMrzDataAvailable(): Boolean {
        return mrzLines.isNotBlank() && isValidMrzData(mrzLines)
    }

    private fun isValidMrzData(mrz: String): Boolean {
        // Any MRZ shorter than one 30-character line after trimming is rejected.
        if (mrz.isBlank() || mrz.trim().length < 30) return false
        val looksLikeMrz = mrz.contains("IDVNM", ignoreCase = true)
        if (!looksLikeMrz) return false
        val idNumber = getIdCardNumberFromMRZ(mrz)
        // The helper returns "-1" for every rejection except null input, so both values mean
        // invalid.
        return idNumber != null && idNumber != "-1"
    }

    /**
     * Returns null only for null input, "-1" for no IDVNM, no reference line, no match or a bad
     * check digit, and otherwise the 12-digit number.
     */
    private fun getIdCardNumberFromMRZ(input: String?): String? {
        if (input == null) return null
        if (!input.contains("IDVNM", ignoreCase = true)) {
            return "-1"
        }

        // Splits on a real newline or on a literal backslash followed by n; the reference is the
        // whole MRZ on one line (90 characters) or its first line (30).
        val lines = input.split("\\\\n|\\n".toRegex())
        val referenceLine =
            lines.firstOrNull { (it.length == 90 || it.length == 30) && it.contains("IDVNM", ignoreCase = true) && it.contains("<<") }

        if (referenceLine != null) {
            // The greedy digit run backtracks so group 1 is the last 12 digits before "<<", and
            // group 2 is the check digit after it.
            val pattern = Pattern.compile("IDVNM\\d+(\\d{12})<<(\\d)", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            // Every letter O in the line is read as zero before matching.
            val modifiedRefLine = referenceLine.replace("[Oo]".toRegex(), "0")
            val matcher = pattern.matcher(modifiedRefLine)

            var idCardNumber: String? = null
            if (matcher.find() && matcher.groupCount() > 1) {
                val extractedId = matcher.group(1)
                // The ID is accepted only when the computed checksum equals the digit in group 2.
                val idchecksum = calculateChecksum(extractedId).let { matcher.group(2)?.toInt() == it }

                idCardNumber = if (idchecksum) {
                    extractedId
                } else {
                    null
                }
            }

            if (idCardNumber != null) {
                return idCardNumber
            } else {
                return "-1"
            }
        }

        return "-1" // Return -1 if no valid line found
    }

    /**
     * Weighted sum with cyclic weights 7, 3, 1, taken mod 10. Digits count as their value, letters
     * as their code minus 'A' plus 10, and '<' (code 60) as 0. Example: "123" gives 1×7 + 2×3 +
     * 3×1 = 16, so the result is 6.
     */
    private fun calculateChecksum(input: String): Int {
        val weight = listOf(7, 3, 1)
        val length = input.length
        val characters = input.toCharArray()
        var sum = 0

        for (i in 0..<length) {
            val currentChar = characters[i].code
            val charValue = (if (Character.isDigit(currentChar)) {
                currentChar.toChar().toString().toInt()
            } else if (Character.isLetter(currentChar)) {
                currentChar - 'A'.code + 10
            } else if (currentChar == 60) {
                0
            } else {
                // Any other character aborts with an exception, but callers here only pass the 12
                // digits matched by \d{12}.
                throw IllegalArgumentException("Invalid MRZ character")
            })
            sum += charValue * weight.get(i % weight.size)
        }

        return sum % 10
    }

    /**
     * Collects settings for build. If not set, baseURL defaults to the sandbox environment and the
     * listener stays null.
     */
    class Builder {
        private var mrzLines: String = String()
        private var listener: RenrirexNFCListener? = null
        private lateinit var sdkConfig: RenrirexSDKConfig
        private var baseURL: String = KLPConstant.Environment.SANDBOX.baseURL

        fun setBaseUrl(url: String): Builder {
            this.baseURL = url
            return this
        }

        fun setListener(nfcListener: RenrirexNFCListener): Builder {
            this.listener = nfcListener
            return this
        }

        fun setMrzLines(mrzLines: String): Builder {
            this.mrzLines = mrzLines
            return this
        }

        fun setSdkConfig(sdkConfig: RenrirexSDKConfig): Builder {
            this.sdkConfig = sdkConfig
            return this
        }

        /**
         * Copies every Builder field into a new instance, and reading the unset sdkConfig here
         * throws.
         */
        fun build(): RenrirexNFCSDK {
            val nfcSdk = RenrirexNFCSDK()
            nfcSdk.sdkConfig = this.sdkConfig
            nfcSdk.listener = this.listener
            nfcSdk.mrzLines = this.mrzLines
            nfcSdk.baseURL =
                this.baseURL

            return nfcSdk
        }
    }
}
