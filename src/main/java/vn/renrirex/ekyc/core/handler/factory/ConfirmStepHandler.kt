/*
 * Handles the fixed CONFIRM step by submitting the session to ApiGateway, storing the reply data
 * as the final result, then passing the reply to the inherited answer.
 */
package vn.renrirex.ekyc.core.handler.factory

import vn.renrirex.ekyc.core.flow.StepOutcome
import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.ConfirmGateway
import vn.renrirex.ekyc.core.handler.StepHandler
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

class ConfirmStepHandler(
    gateway: ConfirmGateway,
    val apiGateway: ApiGateway
) : StepHandler(gateway) {

    override val step: SDKStep = SDKStep.CONFIRM

    override suspend fun onUserConfirm(state: SDKState): StepOutcome {
        // The service's decision on the whole session is the flow's final result
        val response = apiGateway.submitConfirm(state.session)
        // Assigned whatever the reply holds, so a reply without data leaves finalResult null.
        state.finalResult = response.data
        return answer(state, response)
    }

}
