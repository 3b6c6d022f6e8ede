/*
 * Keeps the SDK's process-wide state in a companion object. initialize stores the state, config
 * and managers, then builds a FlowOrchestrator from the configured steps, the handlers made by
 * StepHandlerFactory and the UI messenger. The lateinit fields throw when read before they are
 * set, so callers check ready() and call initialize before using the other members. A second
 * initialize call replaces every field and builds a new orchestrator.
 */
package vn.renrirex.ekyc.capture

import android.annotation.SuppressLint
import vn.renrirex.ekyc.api.manager.RenrirexNFCManager
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.detector.KLPIDCardDetectionListener
import vn.renrirex.ekyc.core.flow.FlowMessenger
import vn.renrirex.ekyc.core.flow.FlowOrchestrator
import vn.renrirex.ekyc.core.handler.StepHandlerFactory
import vn.renrirex.ekyc.core.manager.GatewayManager
import vn.renrirex.ekyc.core.manager.RenrirexDetectionManager
import vn.renrirex.ekyc.core.model.dto.NFCLocationResp
import vn.renrirex.ekyc.core.model.result.SDKState

/**
 * These companion fields live as long as the process, which the suppressed lint check would
 * otherwise flag.
 */
@SuppressLint("StaticFieldLeak")
class CaptureSDK {
    companion object {
        lateinit var sdkConfig: RenrirexSDKConfig
        lateinit var sdkState: SDKState
        lateinit var gatewayManager: GatewayManager
        private lateinit var detectionManager: RenrirexDetectionManager
        lateinit var orchestrator: FlowOrchestrator

        /**
         * Reads baseURL from sdkConfig, so it throws before initialize has run.
         */
        suspend fun getNFCLocation(): NFCLocationResp? = RenrirexNFCManager.getNFCLocation(sdkConfig.baseURL)

        fun initialize(
            sdkState: SDKState,
            sdkConfig: RenrirexSDKConfig,
            uiMessenger: FlowMessenger,
            renrirexGatewayManager: GatewayManager,
            renrirexDetectionManager: RenrirexDetectionManager
        ) {
            this.sdkState = sdkState
            this.sdkConfig = sdkConfig
            this.gatewayManager = renrirexGatewayManager
            detectionManager = renrirexDetectionManager
            orchestrator =
                FlowOrchestrator(
                    this.sdkConfig.sdkSteps,
                    StepHandlerFactory(sdkConfig, gatewayManager).make(),
                    uiMessenger
                )
        }

        /**
         * Checks only sdkState and sdkConfig, because gatewayManager and orchestrator are set in
         * the same initialize call.
         */
        fun ready() =
            ::sdkState.isInitialized && ::sdkConfig.isInitialized

        /**
         * Needs initialize first because detectionManager is lateinit; if livenessDetection is
         * null, the listener is not set and no error is raised.
         */
        fun setFaceDetectorListener(listener: KLPFaceDetectionListener) {
            detectionManager.livenessDetection?.listener = listener
        }

        fun setIDCardDetectionListener(listener: KLPIDCardDetectionListener) {
            detectionManager.idCardDetection?.listener = listener
        }
    }
}
