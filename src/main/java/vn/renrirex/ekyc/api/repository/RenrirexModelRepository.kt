package vn.renrirex.ekyc.api.repository

import com.google.android.gms.internal.measurement.q1_2
import http.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parsing.ParseException
import support.JsonConverters
import support.MediaTypes
import java.io.IOException
import java.util.Objects
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.service.RenrirexModelService
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.model.dto.ModelVersions

class RenrirexModelRepository(
    private val baseURL: String
) {

    private val service: RenrirexModelService

    init {
        val json = JsonUtil.default
        val client = RenrirexAPIClient.renrirexHttpClient()
        val mediaType = MediaTypes.get("application/json")
        // Service builder: base URL, HTTP client and JSON converter factory
        val builder = q1_2(3)
        builder.j(baseURL)
        // Construction fails here with a NullPointerException if the shared client is null, before
        // the service is created.
        Objects.requireNonNull(client, "client == null")
        builder.c = client
        (builder.d as ArrayList<Any?>).add(JsonConverters.asConverterFactory(json, mediaType))
        service = builder.l().b(RenrirexModelService::class.java)
    }

    private val classTag = RenrirexModelRepository::class.java.simpleName

    // ──────────────────────────────────────────────────────────────────────────
    // Download a model binary for the given OS, model name and version
    // ──────────────────────────────────────────────────────────────────────────
    suspend fun downloadModelBytes(
        os: String,
        name: String,
        version: String
    ): ByteArray? = withContext(Dispatchers.IO) {
        // Every failure here returns null instead of throwing: a non-2xx status, a missing body,
        // HttpException or IOException. Any other exception still reaches the caller.
        return@withContext try {
            val response = service.fetchModel(os, name, version)

            if (!response.raw.isSuccessful) {
                Log.e(classTag, "downloadModel HTTP ${response.raw.code}")
                return@withContext null
            }

            val body = response.body ?: run {
                Log.e(classTag, "downloadModel empty body")
                return@withContext null
            }

            // use closes the response body even if bytes() throws, so the connection is released;
            // the whole model is read into one in-memory array.
            val bytes = body.use {
                it.bytes()
            }
            Log.v(classTag, "downloadModel received ${bytes.size} bytes")
            bytes

        } catch (e: HttpException) {
            Log.e(classTag, "downloadModel HTTP exception", e)
            null
        } catch (e: IOException) {
            Log.e(classTag, "downloadModel IO error", e)
            null
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Retrieve server-side model version info for the given OS
    // ──────────────────────────────────────────────────────────────────────────
    suspend fun listVersions(os: String): ModelVersions? =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val response = service.getModelVersions(os)

                if (!response.raw.isSuccessful) {
                    Log.w(classTag, "getModelVersions unsuccessful " +
                            "${response.raw.code} ${response.errorBody}")
                    return@withContext null
                }

                // A 2xx response can still have a null body, which is returned as null without a
                // log line.
                response.body

            } catch (e: ParseException) {
                Log.e(classTag, "listVersions parse error", e)
                null
            } catch (e: HttpException) {
                Log.e(classTag, "listVersions HTTP exception", e)
                null
            } catch (e: IOException) {
                Log.e(classTag, "listVersions IO error", e)
                null
            }
        }

}
