/*
 * Handler bound to the fixed QR_CODE step, built from a QrScannerGateway passed to StepHandler and
 * an ApiGateway kept as a public property for use on confirmation.
 */
package vn.renrirex.ekyc.core.handler.factory

import vn.renrirex.ekyc.core.flow.StepOutcome
import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.QrScannerGateway
import vn.renrirex.ekyc.core.handler.StepHandler
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

class QrCodeStepHandler(
    gateway: QrScannerGateway,
    val apiGateway: ApiGateway
) : StepHandler(gateway) {

    override val step: SDKStep = SDKStep.QR_CODE

    override suspend fun onUserConfirm(state: SDKState): StepOutcome {
        TODO("Not yet implemented")
    }

}
