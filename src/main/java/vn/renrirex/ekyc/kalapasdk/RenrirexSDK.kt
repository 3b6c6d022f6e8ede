/*
 * Builds and launches the eKYC capture flow. Constructing RenrirexSDK through Builder writes the
 * config, a detection manager, a camera-backed gateway manager and a UI messenger into companion
 * fields, so the newest instance replaces whatever an earlier one set. start hands that shared
 * state to CaptureSDK, fetches the language map, initializes CoreSDK and opens SDKHostActivity.
 * The processing flag links the two: build refuses to run while a start is in progress or within
 * one second of the activity being launched.
 */
package vn.renrirex.ekyc.kalapasdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import vn.renrirex.ekyc.api.manager.LanguageService
import vn.renrirex.ekyc.api.repository.RenrirexKYCRepository
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.CoreSDK
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.flow.FlowMessenger
import vn.renrirex.ekyc.core.flow.InMemoryFlowMessenger
import vn.renrirex.ekyc.core.manager.RenrirexDetectionManager
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode
import vn.renrirex.ekyc.core.model.result.SDKState
import vn.renrirex.ekyc.internal_camera.service.CameraServiceImpl
import vn.renrirex.ekyc.kalapasdk.manager.RenrirexSDKDetectionManager
import vn.renrirex.ekyc.kalapasdk.manager.RenrirexSDKGatewayManager

class RenrirexSDK private constructor(
    context: Context,
    config: RenrirexSDKConfig,
) {
    /**
     * The config is stored first, and the camera service gets the same detection manager that goes
     * into the companion field, so camera analysis and the capture flow share one instance.
     */
    init {
        sdkConfig = config
        renrirexDetectionManager = RenrirexSDKDetectionManager(context)
        val camService = CameraServiceImpl(context = context, analysisManager = renrirexDetectionManager)
        renrirexSDKGatewayManager = RenrirexSDKGatewayManager(
            context = context,
            cameraService = camService
        )
        uiMessenger = InMemoryFlowMessenger()
    }

    @Throws(SDKException::class)
    suspend fun start(activity: Activity, sessionId: String) {
        // processing is set before any check, so a build attempted while this suspend call is
        // still waiting on the language map is refused; the early throw, the catch block and the
        // delayed post below each clear it again.
        processing = true
        if (!isConfigInitialized()) {
            Log.w("SDK is not initialized")
            processing = false
            throw SDKException.CONFIGURATION_NOT_INITIALIZED
        }
        Log.v("SDK is initialized ${sdkConfig.sdkSteps} ${sdkConfig.sdkUX}")
        val sdkState =
            SDKState(session = sessionId)
        // CaptureSDK receives its dependencies before the language map is fetched; if the fetch or
        // any later step throws, processing is reset and the same Throwable is rethrown. Because
        // Throwable is caught, this includes coroutine cancellation.
        try {
        CaptureSDK.initialize(
            sdkState,
            sdkConfig,
            uiMessenger,
            renrirexSDKGatewayManager,
            renrirexDetectionManager
        )
        val langMap =
            LanguageService.getLanguageMap(
                context = activity,
                baseURL = sdkConfig.baseURL,
                type = sdkConfig.sdkType,
                lang = sdkConfig.language,
                customer = sdkConfig.customer
            )
        Log.v("langMap is initialized ${sdkConfig.sdkSteps}")
        CoreSDK.initialize(
            sdkConfig,
            langMap
        )
        // The host activity is launched only after both CaptureSDK and CoreSDK have been
        // initialized.
        activity.startActivity(Intent(activity, SDKHostActivity::class.java))
        } catch (e: Throwable) {
            processing = false
            throw e
        }
        // Allow a new build once the host activity has had time to start
        Handler().postDelayed({
            processing = false
        }, 1000)
    }

    suspend fun test(activity: Activity) {
        isConfigInitialized()
    }

    class Builder(
        private val applicationContext: Context,
        private val sdkConfig: RenrirexSDKConfig,
    ) {
        @Throws(SDKException::class)
        fun build(): RenrirexSDK {
            // For example, calling build again 500 ms after a successful start throws BAD_REQUEST,
            // while calling it after 1000 ms goes on to validation.
            if (processing) throw SDKException.BAD_REQUEST
            var errorMsg = ""

            // This is the single validation: a config whose steps are not configured produces a
            // CONFIGURATION_NOT_INITIALIZED exception carrying this message; otherwise a new
            // instance is returned.
            if (!sdkConfig.isSDKStepsConfigured()) errorMsg =
                "sdkConfig.sdkPhases is empty"
            if (errorMsg.isNotBlank()) {
                Log.w("Renrirex SDK is initialized, BUT $errorMsg")
                throw SDKException(SDKResultCode.CONFIGURATION_NOT_INITIALIZED, message = errorMsg)
            }
            return RenrirexSDK(
                context = applicationContext,
                config = sdkConfig,
            )
        }
    }

    companion object {
        /**
         * It is shared by all instances, read by Builder.build and written only inside start.
         */
        internal var processing = false

        /**
         * These fields are reassigned on every construction; as lateinit properties, reading them
         * before the first build throws UninitializedPropertyAccessException.
         */
        lateinit var renrirexDetectionManager: RenrirexDetectionManager
        lateinit var renrirexSDKGatewayManager: RenrirexSDKGatewayManager

        lateinit var uiMessenger: FlowMessenger

        @JvmStatic
        internal fun isConfigInitialized(): Boolean {
            // The constructor is the only place in this class that assigns sdkConfig, so this
            // reports whether any RenrirexSDK has been built.
            return ::sdkConfig.isInitialized
        }

        /**
         * Fetches a KYC session for the given customer.
         */
        @JvmStatic
        suspend fun getSession(
            apiKey: String,
            customerId: String,
            flowId: KLPConstant.Flow,
            qrScanner: Boolean,
            idcardFront: Boolean,
            idcardBack: Boolean,
            faceImage: Boolean,
            items: List<String>,
            idType: String = "ID_CARD",
        ): KLPSessionResult {
            // Each call creates a new repository for the configured service, sending the apiKey.
            // idType defaults to "ID_CARD".
            return RenrirexKYCRepository(sdkConfig.baseURL).getSession(apiKey, flowId, qrScanner, idcardFront, idcardBack, faceImage, items, idType)
        }

        /**
         * getSession reads this for the base URL, so calling it before any instance is built
         * throws UninitializedPropertyAccessException.
         */
        lateinit var sdkConfig: RenrirexSDKConfig
    }
}
