package vn.renrirex.ekyc.api.service

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import vn.renrirex.ekyc.core.model.dto.KLPGetSessionRequest
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult

interface RenrirexKYCService {

    @POST("api/auth/get-token")
    suspend fun getSession(
        @Header("Authorization") authToken: String,
        @Body body: KLPGetSessionRequest
    ): KLPSessionResult
}
