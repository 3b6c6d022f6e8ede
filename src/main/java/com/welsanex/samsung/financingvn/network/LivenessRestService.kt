/*
 * Retrofit description of the liveness token endpoint: a multipart POST whose signing and
 * comparison parameters go in the query string and whose reference image goes in the body.
 */
package com.welsanex.samsung.financingvn.network

import com.welsanex.sfvnlibrary.bean.BizTokenResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface LivenessRestService {
    /**
     * Multipart is required here because the image arrives as a MultipartBody.Part; the other
     * values are query parameters, not form fields.
     */
    @Multipart
    @POST("/faceid/v3/sdk/get_biz_token")
    fun getBizToken(
        @Query("sign") sign: String,
        @Query("sign_version") signVersion: String,
        @Query("comparison_type") comparisonType: String,
        @Query("liveness_type") livenessType: String,
        @Query("uuid") uuid: String,
        @Part file: MultipartBody.Part
    ): Call<BizTokenResponse>

}
