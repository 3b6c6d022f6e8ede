package vn.renrirex.ekyc.api

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import network.BaseUrls
import retrofit2.create
import vn.renrirex.ekyc.common.utils.JsonUtil

object RenrirexAPIClient {

    /**
     * Creates a class that implements a Renrirex eKYC API interface.
     *
     * @param baseUrl REST API base URL
     * @param contentType Accept Content Type
     * @param json Serializable JSON
     * @param client Custom OkHttpClient
     * @return API Interface
     */
    inline fun <reified S> createService(
        baseUrl: String,
        contentType: String = "application/json",
        json: kotlinx.serialization.json.Json = JsonUtil.default,
        client: OkHttpClient = renrirexHttpClient()
    ): S {
        // toMediaType throws IllegalArgumentException when contentType is not a valid media type.
        val mediaType = contentType.toMediaType()

        // Retrofit rejects a base URL whose path does not end in "/".
        return Retrofit.Builder()
            .baseUrl(BaseUrls.resolve(baseUrl))
            .client(client)
            .addConverterFactory(json.asConverterFactory(mediaType))
            .build()
            .create()
    }

    /**
     * Each call builds a separate client and connection pool, so services created with the default
     * do not share connections.
     */
    fun renrirexHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            interceptors().add(RenrirexRequestLoggingInterceptor())
        }.build()
    }

}
