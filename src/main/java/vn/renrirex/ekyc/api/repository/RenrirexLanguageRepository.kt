/*
 * Fetches dynamic language content and the list of language versions from a web service, each on
 * the IO dispatcher. Only the language fetch sends device details: the device metadata encoded as
 * Base64, a device id and the model name. Both functions accept only HTTP 200 and 201. A rejected
 * status, an HTTP exception, a network error or any other exception is logged and returned as
 * null, so a caller sees the same null for every kind of failure.
 */
package vn.renrirex.ekyc.api.repository

import android.os.Build
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import network.BaseUrls
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.service.RenrirexLanguageService
import vn.renrirex.ekyc.common.config.RenrirexHardware
import vn.renrirex.ekyc.common.config.RenrirexHardwareAwareness
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.model.dto.DynamicLanguage
import vn.renrirex.ekyc.core.model.dto.LanguageVersion
import java.io.IOException

class RenrirexLanguageRepository(private val baseURL: String) {

    private val classTag = "RenrirexLanguageRepository"

    /**
     * The service is built once, from the resolved base URL, with the shared client and the JSON
     * converter.
     */
    private val service: RenrirexLanguageService = Retrofit.Builder()
        .baseUrl(BaseUrls.resolve(baseURL))
        .client(RenrirexAPIClient.renrirexHttpClient())
        .addConverterFactory(JsonUtil.default.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(RenrirexLanguageService::class.java)

    suspend fun fetchLanguage(type: String, lang: String, customer: String?): DynamicLanguage? =
        withContext(Dispatchers.IO) {
            try {
                val deviceMetadata = RenrirexHardware.getDeviceMetadata()
                // The metadata map's toString form is what gets encoded, not a JSON serialization
                // of it.
                val raw = deviceMetadata.toString().toByteArray()
                // Device metadata is sent Base64-encoded without line breaks
                val device = Base64.encodeToString(raw, Base64.NO_WRAP)
                // The id is looked up under the lowercase name of DEVICE_ID, and an empty string
                // is sent when the metadata has no such key.
                val deviceId = deviceMetadata[RenrirexHardwareAwareness.DEVICE_ID.getLowercaseName()] ?: ""
                val response = service.getLanguage(type, lang, customer, device, deviceId, Build.MODEL)
                // Only 200 and 201 count as success; for example, a 204 or a 202 makes this
                // function return null even though it is a 2xx status.
                if (response.code() !in 200..201) {
                    Log.e(classTag, "fetchLanguage HTTP ${response.code()}")
                    return@withContext null
                }
                // The body is nullable, so a successful status can still give a null result.
                val result = response.body()
                // Only the data field is logged, not the whole response.
                Log.v(classTag, "fetchLanguage → ${result?.data}")
                result
            } catch (e: HttpException) {
                Log.e(classTag, "fetchLanguage HTTP exception", e)
                null
            } catch (e: IOException) {
                Log.e(classTag, "fetchLanguage network error", e)
                null
            } catch (e: Exception) {
                Log.e(classTag, "fetchLanguage parse error", e)
                null
            }
        }

    /**
     * Unlike fetchLanguage, this request sends no device metadata, device id or model.
     */
    suspend fun listVersions(type: String, lang: String, customer: String?): LanguageVersion? =
        withContext(Dispatchers.IO) {
            try {
                val response = service.getLanguageVersions(type, lang, customer)
                // The body is read before the status check, but it is discarded when the status is
                // not 200 or 201.
                val body = response.body()
                if (response.code() !in 200..201) {
                    Log.e(classTag, "listVersions HTTP ${response.code()}")
                    return@withContext null
                }
                Log.v(classTag, "listVersions → $body")
                body
            } catch (e: HttpException) {
                Log.e(classTag, "listVersions HTTP exception", e)
                null
            } catch (e: IOException) {
                Log.e(classTag, "listVersions network error", e)
                null
            } catch (e: Exception) {
                Log.e(classTag, "listVersions parse error", e)
                null
            }
        }
}
