/*
 * Runs the configured steps in order, each through the handler registered for its step, and passes
 * each success's state on to the next step. Progress, errors and the end result go to the UI
 * messenger. A step that returns Retry runs again with the same state, and an error is emitted
 * each time, until it succeeds or fails. A Fatal outcome ends the flow without Done.
 */
package vn.renrirex.ekyc.core.flow

import vn.renrirex.ekyc.core.flow.StepOutcome.Fatal
import vn.renrirex.ekyc.core.flow.StepOutcome.Retry
import vn.renrirex.ekyc.core.flow.StepOutcome.Success
import vn.renrirex.ekyc.core.handler.StepHandler
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

class FlowOrchestrator(
    val steps: List<SDKStep>,
    handlers: Set<StepHandler>,
    val uiMessenger: FlowMessenger
) {

    /**
     * If two handlers share a step, associateBy keeps the last one; a step with no handler makes
     * map[step]!! throw.
     */
    private val map = handlers.associateBy { it.step }

    suspend fun run(sdkState: SDKState) {
        var curState = sdkState
        for (step in steps) {
            uiMessenger.emit(UIEvent.ShowStep(step))
            var outcome = map[step]!!.run(curState)
            if (outcome is Retry) {
                uiMessenger.emit(UIEvent.Error(step, outcome.error))
            }
            while (outcome is Retry) {
                outcome = map[step]!!.run(curState)
                if (outcome is Retry) {
                    uiMessenger.emit(UIEvent.Error(step, outcome.error))
                }
            }
            when (outcome) {
                is Success -> {
                    curState = outcome.sdkState
                }

                // retries are consumed by the loop above
                is Retry -> throw NotImplementedError()
                is Fatal -> {
                    uiMessenger.emit(UIEvent.Fatal(outcome.exception))
                    return
                }
            }
        }
        uiMessenger.emit(UIEvent.Done(curState))
    }
}
