package vn.renrirex.ekyc.api

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.util.concurrent.TimeUnit
import vn.renrirex.ekyc.common.utils.Log

class RenrirexRequestLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = (chain as RealInterceptorChain).request()
        val startNanos = System.nanoTime()
        // Added through interceptors(), as renrirexHttpClient does, so the time includes redirects
        // and retries handled further down the chain.
        val response = chain.proceed(request)
        val tookMs = TimeUnit.NANOSECONDS
            .toMillis(System.nanoTime() - startNanos)
        val tag = "HTTP"
        val message = "${request.method} ${request.url} → ${response.code} (${tookMs}ms)"
        Log.v(tag, message)
        return response
    }
}
