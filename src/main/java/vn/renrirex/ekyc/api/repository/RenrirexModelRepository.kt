/*
 * Fetches model data from a server through a Retrofit service built once per instance: one call
 * downloads a model binary by OS, name and version, and the other fetches the version list for an
 * OS. Both suspend functions run the request on the IO dispatcher. They log and return null on a
 * non-2xx status, an empty body or a caught exception, so callers only need a null check. The
 * service and log tag are set at construction, and no other state is kept between calls.
 */
package vn.renrirex.ekyc.api.repository

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import network.BaseUrls
import okhttp3.MediaType.Companion.toMediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import java.io.IOException
import vn.renrirex.ekyc.api.RenrirexAPIClient
import vn.renrirex.ekyc.api.service.RenrirexModelService
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.model.dto.ModelVersions

class RenrirexModelRepository(
    private val baseURL: String
) {

    /**
     * Set once in the init block and shared by both requests; its converter decodes JSON replies
     * such as ModelVersions.
     */
    private val service: RenrirexModelService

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
            .create(RenrirexModelService::class.java)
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
        // The try is an expression, so the bytes or the null from a catch branch become the
        // function's result.
        return@withContext try {
            val response = service.fetchModel(os, name, version)

            // A status outside 200–299, for example 404 or 500, ends here with null, and the error
            // body is never read.
            if (!response.raw().isSuccessful) {
                Log.e(classTag, "downloadModel HTTP ${response.raw().code}")
                return@withContext null
            }

            val body = response.body() ?: run {
                Log.e(classTag, "downloadModel empty body")
                return@withContext null
            }

            // use closes the body once it is read, even if bytes() throws, and the whole model is
            // held in memory as one array.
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

                // A non-2xx status returns null, and the status code goes into the warning.
                if (!response.raw().isSuccessful) {
                    Log.w(classTag, "getModelVersions unsuccessful " +
                            "${response.raw().code} ${response.errorBody()}")
                    return@withContext null
                }

                // This can still be null for a successful reply with no body, which the caller
                // cannot tell apart from a failure.
                response.body()

            } catch (e: SerializationException) {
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
