/*
 * Handles whatever step it is given at construction, for steps that need no service call.
 */
package vn.renrirex.ekyc.core.handler.factory

import vn.renrirex.ekyc.core.flow.StepOutcome
import vn.renrirex.ekyc.core.gateway.DefaultGateway
import vn.renrirex.ekyc.core.handler.StepHandler
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

class DefaultStepHandler(
    override val step: SDKStep,
    gateway: DefaultGateway,
) : StepHandler(gateway) {

    /**
     * Always succeeds with the same state, touching neither the gateway nor ApiGateway.
     */
    override suspend fun onUserConfirm(state: SDKState): StepOutcome {
        return StepOutcome.Success(state)
    }

}
