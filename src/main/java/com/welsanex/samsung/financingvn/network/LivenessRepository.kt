/*
 * Requests a biz token from a face-liveness service on its own host, separate from the lending
 * API. The caller passes signing parameters and a reference image as raw bytes; the image is
 * wrapped as a multipart part and sent with the other values through LivenessRestService.
 */
package com.welsanex.samsung.financingvn.network

import com.welsanex.sfvnlibrary.bean.BizTokenResponse
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

object LivenessRepository {

    private val apiServer: LivenessRestService by lazy {
        LendRestAdapter.createRestService(
            "https://api-sgp.megvii.com",
            LivenessRestService::class.java
        )
    }

    /**
     * Created once and reused for every image body.
     */
    private val octetStreamType: MediaType by lazy { "application/octet-stream".toMediaType() }

    fun getBizToken(
        sign: String,
        signVersion: String,
        comparisonType: String,
        livenessType: String,
        uuid: String,
        imageRef1: ByteArray
    ): Call<BizTokenResponse> {

        // Both the form field name and the file name are "image_ref1", and the bytes are sent as
        // untyped binary content.
        val requestFile = imageRef1.toRequestBody(octetStreamType)
        val imageRef1Body = MultipartBody.Part.createFormData(
            "image_ref1",
            "image_ref1",
            requestFile
        )
        return apiServer.getBizToken(
            sign,
            signVersion,
            comparisonType,
            livenessType,
            uuid,
            imageRef1Body
        )
    }
}
