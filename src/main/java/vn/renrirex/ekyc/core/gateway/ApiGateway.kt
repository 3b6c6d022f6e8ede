/*
 * A suspending contract for the three KYC uploads: an ID card bitmap of a given media type, a
 * selfie bitmap, and the final confirm. Each runs under a session and returns the server's result
 * wrapped in BaseResponse.
 */
package vn.renrirex.ekyc.core.gateway

import android.graphics.Bitmap
import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.IdCardScanResult
import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.dto.SelfieResult
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType

interface ApiGateway {
    suspend fun submitIDCard(type: RenrirexSDKMediaType, bitmap: Bitmap, session: String): BaseResponse<IdCardScanResult>

    suspend fun submitSelfieImage(bitmap: Bitmap, sessionId: String): BaseResponse<SelfieResult>

    suspend fun submitConfirm(session: String): BaseResponse<RenrirexResult>
}
