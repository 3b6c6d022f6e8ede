/*
 * A gateway whose suspend process takes a media type and returns the resulting user action.
 */
package vn.renrirex.ekyc.core.gateway

import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType

abstract class CaptureGateway : DefaultGateway() {
    abstract suspend fun process(type: RenrirexSDKMediaType): UserAction
}
