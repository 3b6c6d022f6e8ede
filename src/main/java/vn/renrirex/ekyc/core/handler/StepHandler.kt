package vn.renrirex.ekyc.core.handler

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.flow.StepOutcome
import vn.renrirex.ekyc.core.gateway.DefaultGateway
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

abstract class StepHandler(
    val gateway: DefaultGateway
) {

    abstract val step: SDKStep

    abstract suspend fun onUserConfirm(state: SDKState): StepOutcome

    suspend fun run(state: SDKState): StepOutcome {
        Log.v("DefaultStepHandler ${step.name} run: $step")
        // Suspends until this gateway delivers one user action, and returns the outcome that
        // action maps to.
        val action = suspendCancellableCoroutine<UserAction> { continuation ->
            gateway.onAction { action ->
                Log.v("DefaultStepHandler ${step.name} action: $action")
                // The listener is cleared before resuming so that a second action cannot resume
                // the same continuation, which would throw.
                gateway.clearListener()
                continuation.resume(action)
            }
            // Drop the listener if the waiting coroutine is cancelled
            continuation.invokeOnCancellation {
                // Without this, a cancelled step would leave its listener on the gateway to
                // receive later actions.
                gateway.clearListener()
            }
        }
        // onUserConfirm may suspend (it submits the step to the eKYC service), so it runs after
        // the action has resumed the wait.
        return when (action) {
            is UserAction.Confirm -> onUserConfirm(state)
            is UserAction.Cancel -> StepOutcome.Fatal(SDKException.USER_LEAVE)
            is UserAction.Retry -> {
                // The retry reason is stored on the shared state as well as returned
                // in the outcome.
                state.lastError = RenrirexError.invalidInput
                StepOutcome.Retry(state.lastError)
            }
        }
    }

    /**
     * The eKYC service's answer to this step's submission: a refusal (an error code) repeats the
     * step with that error; otherwise the answer is kept in the state and the flow moves on.
     */
    protected fun answer(state: SDKState, response: BaseResponse<out Any>): StepOutcome {
        if (response.error.code != 0) {
            state.lastError = response.error
            return StepOutcome.Retry(response.error)
        }
        state.lastStep = step
        @Suppress("UNCHECKED_CAST")
        state.stepResults[step] = response as BaseResponse<Any>
        return StepOutcome.Success(state)
    }
}
