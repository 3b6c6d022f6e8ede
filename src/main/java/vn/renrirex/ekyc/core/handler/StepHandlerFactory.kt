/*
 * Turns the configured list of eKYC steps into the handlers that run them, taking each handler's
 * gateways from the GatewayManager. All four capture-type steps use CaptureStepHandler and differ
 * only by media type. Every dedicated handler also receives the API gateway. Each call to make
 * builds new handler instances.
 */
package vn.renrirex.ekyc.core.handler

import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.handler.factory.CaptureStepHandler
import vn.renrirex.ekyc.core.handler.factory.ConfirmStepHandler
import vn.renrirex.ekyc.core.handler.factory.DefaultStepHandler
import vn.renrirex.ekyc.core.handler.factory.LivenessStepHandler
import vn.renrirex.ekyc.core.handler.factory.NFCStepHandler
import vn.renrirex.ekyc.core.handler.factory.QrCodeStepHandler
import vn.renrirex.ekyc.core.manager.GatewayManager
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.core.model.kyc.SDKStep

class StepHandlerFactory(
    private val sdkConfig: RenrirexSDKConfig,
    private val gatewayManager: GatewayManager
) {
    /**
     * The returned set iterates in sdkSteps order because buildSet keeps insertion order. Whether
     * a step listed twice yields two entries depends on the handler classes' equality.
     */
    fun make(): Set<StepHandler> {
        return buildSet {
            // Each configured step maps to exactly one handler. A step with no dedicated branch
            // falls through to DefaultStepHandler, which is given the step itself because it has
            // no fixed one, uses the default gateway and gets no API gateway.
            sdkConfig.sdkSteps.forEach { step ->
                when (step) {
                    // FRONT, BACK, PASSPORT and SELFIE all read the same captureGateway property,
                    // so they differ only in the media type passed first.
                    SDKStep.FRONT -> add(
                        CaptureStepHandler(
                            RenrirexSDKMediaType.FRONT,
                            gatewayManager.captureGateway,
                            gatewayManager.apiGateway
                        )
                    )

                    SDKStep.BACK -> add(
                        CaptureStepHandler(
                            RenrirexSDKMediaType.BACK,
                            gatewayManager.captureGateway,
                            gatewayManager.apiGateway
                        )
                    )

                    SDKStep.PASSPORT -> add(
                        CaptureStepHandler(
                            RenrirexSDKMediaType.PASSPORT,
                            gatewayManager.captureGateway,
                            gatewayManager.apiGateway
                        )
                    )

                    // The selfie step is captured as the PORTRAIT media type; there is no SELFIE
                    // media type here.
                    SDKStep.SELFIE -> add(
                        CaptureStepHandler(
                            RenrirexSDKMediaType.PORTRAIT,
                            gatewayManager.captureGateway,
                            gatewayManager.apiGateway
                        )
                    )

                    // Liveness, QR code, NFC and confirm each have their own gateway from the
                    // manager, paired with the shared API gateway.
                    SDKStep.LIVENESS -> add(
                        LivenessStepHandler(
                            gatewayManager.livenessGateway,
                            gatewayManager.apiGateway
                        )
                    )

                    SDKStep.QR_CODE -> add(
                        QrCodeStepHandler(
                            gatewayManager.qrScannerGateway,
                            gatewayManager.apiGateway
                        )
                    )

                    SDKStep.NFC -> add(
                        NFCStepHandler(
                            gatewayManager.nfcGateway,
                            gatewayManager.apiGateway
                        )
                    )

                    SDKStep.CONFIRM -> add(
                        ConfirmStepHandler(
                            gatewayManager.confirmGateway,
                            gatewayManager.apiGateway
                        )
                    )

                    else -> add(
                        DefaultStepHandler(
                            step,
                            gatewayManager.defaultGateway
                        )
                    )
                }
            }
        }
    }
}
