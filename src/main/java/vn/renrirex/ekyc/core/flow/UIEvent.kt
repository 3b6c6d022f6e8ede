/*
 * Defines the events the flow sends to the UI: show a step, report an error tied to a step, finish
 * with the final state, or stop on a fatal exception.
 */
package vn.renrirex.ekyc.core.flow

import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

sealed class UIEvent {
    data class ShowStep(val sdkStep: SDKStep) : UIEvent()
    data class Error(val phase: SDKStep, val error: RenrirexError) :
        UIEvent()

    data class Done(val finalState: SDKState) : UIEvent()
    data class Fatal(val code: SDKException) : UIEvent()
}
