/*
 * Asks the server for NFC location data for the current device. The device model and a signature
 * derived from it are sent as two multipart form fields, and the JSON reply is decoded into
 * NFCLocationResp. The call runs on the IO dispatcher and returns null after logging on a non-2xx
 * status, an empty body, or a caught HTTP or IO error.
 */
package vn.renrirex.ekyc.api.repository

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.BaseUrls
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.IOException
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.crypto.md5
import vn.renrirex.ekyc.api.service.RenrirexNFCService
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.model.dto.NFCLocationResp

/**
 * Each instance creates its own service, set up like RenrirexModelRepository's.
 */
internal class RenrirexNFCRepository(baseURL: String) {

    private val service: RenrirexNFCService

    init {
        val json = JsonUtil.default
        val client = RenrirexAPIClient.renrirexHttpClient()
        val mediaType = "application/json".toMediaType()
        // Service builder: base URL, HTTP client and JSON converter factory
        service = Retrofit.Builder()
            .baseUrl(BaseUrls.resolve(baseURL))
            .client(client)
            .addConverterFactory(json.asConverterFactory(mediaType))
            .build()
            .create(RenrirexNFCService::class.java)
    }

    private val classTag = RenrirexNFCRepository::class.java.simpleName

    // ──────────────────────────────────────────────────────────────────────────
    // Get NFC Location
    // ──────────────────────────────────────────────────────────────────────────
    suspend fun getNFCLocation(): NFCLocationResp? =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // The same string is sent as the model field and hashed into the signature, so the
                // two fields always refer to the same model.
                val modelName = Build.MODEL
                // Request signature: MD5 of the device model plus a shared salt
                val signature = "${modelName}<SIGNATURE_SALT>".md5()
                Log.d("getNFCLocation $modelName ")
                // A null filename makes each part a plain form field, and toRequestBody(null)
                // sends the text as UTF-8 with no content type.
                val response = service.getNFCLocation(
                    MultipartBody.Part.createFormData("model", null, modelName.toRequestBody(null)),
                    MultipartBody.Part.createFormData("signature", null, signature.toRequestBody(null)),
                )

                // This is the Retrofit Response check, the same 200–299 test that the model
                // repository makes on raw().
                if (!response.isSuccessful) {
                    Log.e(classTag, "getNFCLocation HTTP ${response.code()}")
                    return@withContext null
                }

                // The elvis expression is the try's value: a present body is returned, and a
                // missing one is logged apart from HTTP failures.
                response.body() ?: run {
                    Log.e(classTag, "getNFCLocation empty body")
                    return@withContext null
                }
            } catch (e: HttpException) {
                Log.e(classTag, "downloadModel HTTP exception", e)
                null
            } catch (e: IOException) {
                Log.e(classTag, "downloadModel IO error", e)
                null
            }
        }
}
