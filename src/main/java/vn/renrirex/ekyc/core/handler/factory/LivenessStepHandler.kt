package vn.renrirex.ekyc.core.handler.factory

import vn.renrirex.ekyc.core.flow.StepOutcome
import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.LivenessGateway
import vn.renrirex.ekyc.core.handler.StepHandler
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

class LivenessStepHandler(
    gateway: LivenessGateway,
    private val apiGateway: ApiGateway
) : StepHandler(gateway) {

    override val step: SDKStep = SDKStep.LIVENESS

    /**
     * The liveness gateway yields the selfie, which is sent to the eKYC service. The step is
     * fixed to LIVENESS.
     */
    override suspend fun onUserConfirm(state: SDKState): StepOutcome {
        val selfie = (gateway as LivenessGateway).process()
        return answer(state, apiGateway.submitSelfieImage(selfie.bitmap, state.session))
    }
}
