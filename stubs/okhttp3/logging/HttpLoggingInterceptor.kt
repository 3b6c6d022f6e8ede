// Temporary stand-in for com.squareup.okhttp3:logging-interceptor:4.12.0 (served on Maven Central,
// not yet in pom.xml): the members the code calls. Delete this file when the real artifact is added.
package okhttp3.logging

import okhttp3.Interceptor
import okhttp3.Response

class HttpLoggingInterceptor : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    @set:JvmName("level")
    @Volatile var level: Level = Level.NONE

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        println("--> ${request.method} ${request.url}")
        if (level >= Level.HEADERS) println(request.headers)
        val response = chain.proceed(request)
        println("<-- ${response.code} ${response.request.url}")
        if (level >= Level.HEADERS) println(response.headers)
        if (level == Level.BODY) println(response.peekBody(Long.MAX_VALUE).string())
        return response
    }
}
