/*
 * Declares, for Retrofit, one multipart POST carrying a model part and a signature part. It
 * returns the whole Response, so the status code and error body can still be read. The leading
 * slash makes Retrofit resolve the path from the host root of the base URL.
 */
package vn.renrirex.ekyc.api.service

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import vn.renrirex.ekyc.core.model.dto.NFCLocationResp

interface RenrirexNFCService {

    /**
     * Sends the NFC location as a multipart request
     */
    @Multipart
    @POST("/api/nfc/location")
    suspend fun getNFCLocation(
        @Part model: MultipartBody.Part,
        @Part signature: MultipartBody.Part
    ): Response<NFCLocationResp>
}
