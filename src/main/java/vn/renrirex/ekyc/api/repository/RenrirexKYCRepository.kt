/*
 * Talks to an eKYC web service through a Retrofit interface that is built once for each
 * repository. getSession asks for a session and lets any exception reach its caller. Image
 * submissions and the confirmation are each given a session string, and they go through call,
 * which turns any failure other than cancellation into a response that carries an error.
 */
package vn.renrirex.ekyc.api.repository

import android.graphics.Bitmap
import android.os.Build
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import network.BaseUrls
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.service.RenrirexKYCService
import vn.renrirex.ekyc.common.extension.toBase64
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.KLPGetSessionRequest
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult
import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType

class RenrirexKYCRepository constructor(
    baseURL: String,
) {

    /**
     * The base URL passes through BaseUrls.resolve, and the service uses the shared OkHttp client
     * and the default JSON settings, so every request from this instance goes to the same host.
     */
    private val service: RenrirexKYCService = Retrofit.Builder()
        .baseUrl(BaseUrls.resolve(baseURL))
        .client(RenrirexAPIClient.renrirexHttpClient())
        .addConverterFactory(JsonUtil.default.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(RenrirexKYCService::class.java)

    private val classTag = "RenrirexKYCRepository"

    suspend fun getSession(
        apiKey: String,
        flow: KLPConstant.Flow,
        pose: Boolean,
        wm: Boolean,
        flash: Boolean,
        anim: Boolean,
        flags: List<String>,
        docType: String = "PASSPORT",
    ): KLPSessionResult {
        // allowSDKFullResults is always sent as true; the wm argument only sets fraudCheck.
        val data = KLPGetSessionRequest(
            allowSDKFullResults = true,
            verifyCheck = pose,
            fraudCheck = wm,
            strictQualityCheck = flash,
            scanFullInformation = anim,
            mobileDevice = Build.MODEL,
            acceptedDocuments = flags,
            flow = flow.flow,
            documentType = docType
        )
        // This call is not wrapped in call, so a network or parsing failure throws here instead of
        // coming back as an error response.
        val response = service.getSession(apiKey, data)
        // Both the request and the response are logged at verbose level.
        Log.v(classTag, "getSession $data \n $response")
        return response
    }

    /**
     * The bitmap is sent Base64-encoded under the key "image", and the media type is sent as its
     * enum constant name.
     */
    suspend fun submitIDCard(type: RenrirexSDKMediaType, bitmap: Bitmap, session: String) =
        call { service.submitIDCard(session, type.name, mapOf("image" to bitmap.toBase64())) }

    suspend fun submitSelfieImage(bitmap: Bitmap, session: String) =
        call { service.submitSelfie(session, mapOf("image" to bitmap.toBase64())) }

    suspend fun submitConfirm(session: String) = call { service.submitConfirm(session) }

    /**
     * The service's refusals come in the answer's error; a call it could not answer (no
     * connection, an unreadable answer) is an unknown error.
     */
    private suspend fun <T> call(request: suspend () -> BaseResponse<T>): BaseResponse<T> = try {
        request()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine stops, rather than being reported
        // as an unknown error.
        throw e
    } catch (e: Exception) {
        Log.e(classTag, "eKYC call failed", e)
        BaseResponse(RenrirexError.unknownError)
    }
}
