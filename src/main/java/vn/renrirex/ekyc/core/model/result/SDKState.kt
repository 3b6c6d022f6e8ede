package vn.renrirex.ekyc.core.model.result

import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.core.model.kyc.SDKStep

/**
 * Mutable progress of one session. stepCaptures is typed as a read-only Map, so it is replaced as
 * a whole rather than added to.
 */
data class SDKState(
    var session: String, // SDK session token.
    var lastStep: SDKStep? = null, // Last step that be used.
    var lastError: RenrirexError = RenrirexError.unknownError, // Last error.
    var stepCaptures: Map<RenrirexSDKMediaType, String> = mutableMapOf(), // Media captures of each
    // step.
    var stepResults: MutableMap<SDKStep, BaseResponse<Any>> = mutableMapOf(), // Step results.
    var finalResult: RenrirexResult? = null, // Final result of kyc process.
)
