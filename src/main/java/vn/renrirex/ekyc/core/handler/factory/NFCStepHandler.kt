/*
 * Handler bound to the fixed NFC step, built from an NfcGateway passed to StepHandler and an
 * ApiGateway kept as a public property for use on confirmation.
 */
package vn.renrirex.ekyc.core.handler.factory

import vn.renrirex.ekyc.core.flow.StepOutcome
import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.NfcGateway
import vn.renrirex.ekyc.core.handler.StepHandler
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

class NFCStepHandler(
    gateway: NfcGateway,
    val apiGateway: ApiGateway
) : StepHandler(gateway) {

    override val step: SDKStep = SDKStep.NFC

    override suspend fun onUserConfirm(state: SDKState): StepOutcome {
        TODO("Not yet implemented")
    }

}
