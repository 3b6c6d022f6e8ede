/*
 * Builds Retrofit services that share one OkHttp client, built on first use, with 60-second
 * timeouts and a kind-2 RequestInterceptor. Each base URL first goes through BaseUrls.resolve.
 */
package network

import app.network.RequestInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    /**
     * One client for every service means all of them share its connection pool and interceptor.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(RequestInterceptor(2))
            .build()
    }

    /**
     * A null converter factory means plain Gson.
     */
    @JvmStatic
    fun <T> create(baseUrl: String, service: Class<T>, converterFactory: Converter.Factory?): T {
        val url = BaseUrls.resolve(baseUrl)
        return Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .client(client)
            .addConverterFactory(converterFactory ?: GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
