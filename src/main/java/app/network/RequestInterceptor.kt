/*
 * Handles OkHttp calls in one of three ways, chosen by the constructor's mode. Mode 0 adds JSON,
 * bearer token and language headers, and posts true before the call and false after it to a
 * loading LiveData. Mode 1 passes the chain to OkHttp's CallServerInterceptor, which does the
 * network exchange itself. Any other mode sets platform, version and locale headers before passing
 * the request on.
 */
package app.network

import com.zenrador.nfc.sdk.nfc.bae.BaseLoadingView
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.CallServerInterceptor

class RequestInterceptor(val mode: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        when (mode) {
            0 -> {  // adds JSON, bearer token and language headers
                try {
                    // A failure to signal loading is only printed, so the request still goes out.
                    BaseLoadingView.lvdProcessInstance.postValue(true)
                } catch (e: Exception) {
                    print("AuthenticateInterceptor: $e")
                }
                val response = try {
                    val orig = chain.request()
                    // add keeps headers already on the request, so an existing Accept or
                    // Content-Type is sent twice.
                    val headersBuilder = orig.headers.newBuilder()
                    headersBuilder.add("Accept", "application/json")
                    headersBuilder.add("Content-Type", "application/json")
                    headersBuilder.add("Authorization", "Bearer ${CustomSdk.accessToken}")
                    headersBuilder.add("Accept-Language", CustomSdk.currentLanguage)
                    val headers = headersBuilder.build()
                    val requestBuilder = orig.newBuilder()
                    requestBuilder.headers(headers)
                    chain.proceed(requestBuilder.build())
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The loading flag is cleared before rethrowing, so the indicator does not
                    // stay on after a failed call.
                    try {
                        BaseLoadingView.lvdProcessInstance.postValue(false)
                    } catch (_: Exception) {
                    }
                    throw e
                }
                try {
                    BaseLoadingView.lvdProcessInstance.postValue(false)
                } catch (_: Exception) {
                }
                return response
            }
            1 -> {  // writes the request to the server and reads its response
                return CallServerInterceptor(false).intercept(chain)
            }
            else -> {  // HeaderInterceptor: add platform headers, locale
                val request = chain.request()
                val requestBuilder = request.newBuilder()
                // header replaces any value already set for the name, unlike the add calls in mode
                // 0.
                requestBuilder.header("platform", "SFVN")
                requestBuilder.header("sf-app-version", "2.7.0")
                requestBuilder.header("sf-mwg-version", "1.4.0")
                // A default ISO3 language of vie, in any case, gives vi, and any other language
                // gives en. The next line turns these into vi-VN and en-US.
                val locale = if (Locale.getDefault().getISO3Language().equals("vie", true)) "vi" else "en"
                requestBuilder.header("Locale", if (locale == "in") "id-ID" else (if (locale == "vi") "vi-VN" else "en-US"))
                requestBuilder.method(request.method, request.body)
                return chain.proceed(requestBuilder.build())
            }
        }
    }
}
