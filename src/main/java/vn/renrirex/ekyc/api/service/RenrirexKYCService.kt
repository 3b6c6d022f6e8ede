/*
 * Declares the KYC endpoints for Retrofit. Each one is a suspending POST. getSession trades the
 * caller's Authorization token and a request body for a session result. The document, selfie and
 * confirm calls then send that session in their Authorization header. The document and selfie
 * calls send a string map as the body and return the result wrapped in BaseResponse. The document
 * call also sends its type as a query parameter.
 */
package vn.renrirex.ekyc.api.service

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.IdCardScanResult
import vn.renrirex.ekyc.core.model.dto.KLPGetSessionRequest
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult
import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.dto.SelfieResult

interface RenrirexKYCService {

    @POST("api/auth/get-token")
    suspend fun getSession(
        @Header("Authorization") authToken: String,
        @Body body: KLPGetSessionRequest
    ): KLPSessionResult

    // The steps of a session (the token from get-token); images go as Base64 JPEG under "image".
    @POST("api/kyc/document")
    suspend fun submitIDCard(
        @Header("Authorization") session: String,
        @Query("type") type: String,
        @Body body: Map<String, String>
    ): BaseResponse<IdCardScanResult>

    @POST("api/kyc/selfie")
    suspend fun submitSelfie(
        @Header("Authorization") session: String,
        @Body body: Map<String, String>
    ): BaseResponse<SelfieResult>

    /**
     * Sends no body, so the session header alone tells the server what is being confirmed.
     */
    @POST("api/kyc/confirm")
    suspend fun submitConfirm(@Header("Authorization") session: String): BaseResponse<RenrirexResult>
}
