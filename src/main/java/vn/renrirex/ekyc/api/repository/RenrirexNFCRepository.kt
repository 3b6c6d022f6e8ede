package vn.renrirex.ekyc.api.repository

import android.os.Build
import com.google.android.gms.internal.measurement.q1_2
import http.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import requests.FormPartFactory
import requests.RequestBodyFactory
import support.JsonConverters
import support.MediaTypes
import java.io.IOException
import java.util.Objects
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
        val mediaType = MediaTypes.get("application/json")
        // Service builder: base URL, HTTP client and JSON converter factory
        val builder = q1_2(3)
        builder.j(baseURL)
        Objects.requireNonNull(client, "client == null")
        builder.c = client
        (builder.d as ArrayList<Any?>).add(JsonConverters.asConverterFactory(json, mediaType))
        service = builder.l().b(RenrirexNFCService::class.java)
    }

    private val classTag = RenrirexNFCRepository::class.java.simpleName

    // ──────────────────────────────────────────────────────────────────────────
    // Get NFC Location
    // ──────────────────────────────────────────────────────────────────────────
    suspend fun getNFCLocation(): NFCLocationResp? =
        withContext(Dispatchers.IO) {
            // Only HttpException and IOException are turned into null; any other exception
            // propagates out of withContext to the caller.
            return@withContext try {
                val modelName = Build.MODEL
                // Request signature: MD5 of the device model plus a shared salt
                val signature = "${modelName}<SIGNATURE_SALT>".md5()
                Log.d("getNFCLocation $modelName ")
                // Both values go as multipart form fields with no filename and a null media type.
                val response = service.getNFCLocation(
                    FormPartFactory.createFormData("model", null, RequestBodyFactory.create(modelName, null)),
                    FormPartFactory.createFormData("signature", null, RequestBodyFactory.create(signature, null)),
                )

                if (!response.raw.isSuccessful) {
                    Log.e(classTag, "getNFCLocation HTTP ${response.raw.code}")
                    return@withContext null
                }

                // A 2xx response with no body is logged and mapped to null, the same result as an
                // HTTP failure.
                response.body ?: run {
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
