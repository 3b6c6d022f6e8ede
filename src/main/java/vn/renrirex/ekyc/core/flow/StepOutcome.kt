/*
 * Result of one flow step: the new state to continue with, a recoverable error that reruns the
 * step, or an exception that stops the flow.
 */
package vn.renrirex.ekyc.core.flow

import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.result.SDKState

sealed class StepOutcome {
    data class Success(val sdkState: SDKState) : StepOutcome()
    data class Retry(val error: RenrirexError) : StepOutcome()
    data class Fatal(val exception: SDKException) : StepOutcome()
}
