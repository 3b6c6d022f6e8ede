/*
 * Models an SDK run's outcome as exactly one of two cases, so an exhaustive when over it needs no
 * else branch.
 */
package vn.renrirex.ekyc.core.callback

import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType

sealed class RenrirexSDKResult{
    data class Success(val captureImagesUri: MutableMap<RenrirexSDKMediaType, String>, val result:RenrirexResult):RenrirexSDKResult()
    data class Failure(val error: SDKException):RenrirexSDKResult()
}
