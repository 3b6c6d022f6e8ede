package app.network

import app.connection.RequestBodySink
import app.connection.ResponseBodySource
import app.http.Chain
import app.http.Headers
import app.http.Interceptor
import app.http.RealResponseBody
import app.http.RequestBody
import app.http.Response
import app.http.ResponseBuilder
import app.http2.ConnectionShutdownException
import app.io.RealBufferedSink
import app.io.RealBufferedSource
import app.support.HttpMethods
import com.zenrador.nfc.sdk.nfc.bae.BaseLoadingView
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import java.io.IOException
import java.net.ProtocolException
import java.util.Locale
import net.alvotec.InterceptorChain

class RequestInterceptor(val mode: Int) : Interceptor {

    override fun intercept(chain: Chain): Response {
        when (mode) {
            0 -> {  // adds JSON, bearer token and language headers
                try {
                    // The loading indicator is switched on before the call and off after it,
                    // whether or not the call succeeded. Failures to post are only logged, so they
                    // never block the request.
                    BaseLoadingView.lvdProcessInstance.postValue(true)
                } catch (e: Exception) {
                    print("AuthenticateInterceptor: $e")
                }
                val response = try {
                    val realChain = chain as InterceptorChain
                    val orig = realChain.request
                    val headersBuilder = (orig.headers as Headers).newBuilder()
                    // add keeps any headers the request already had, so names can end up with
                    // several values.
                    headersBuilder.add("Accept", "application/json")
                    headersBuilder.add("Content-Type", "application/json")
                    // The token and language are read fresh on every request.
                    headersBuilder.add("Authorization", "Bearer ${CustomSdk.Companion.accessToken}")
                    headersBuilder.add("Accept-Language", CustomSdk.Companion.currentLanguage)
                    val headers = headersBuilder.build()
                    val requestBuilder = orig.newBuilder()
                    requestBuilder.headers = headers.newBuilder()
                    realChain.proceed(requestBuilder.build())
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                try {
                    BaseLoadingView.lvdProcessInstance.postValue(false)
                } catch (_: Exception) {
                }
                return response!!
            }
            1 -> {  // writes the request to the server and reads its response
                val realChain = chain as InterceptorChain
                val exchange = realChain.exchange!!
                val transmitter = exchange.call
                val codec = exchange.codec
                val connection = exchange.connection
                val request = realChain.request
                val requestBody = request.body as RequestBody?
                val sentRequestAtMillis = System.currentTimeMillis()
                var responseBuilder: ResponseBuilder? = null
                var sendRequestException: IOException? = null
                try {
                    try {
                        codec.writeRequestHeaders(request)
                    } catch (e: IOException) {
                        // The exchange records the failure before it is rethrown, so the
                        // connection's state reflects it.
                        exchange.trackFailure(e)
                        throw e
                    }
                    if (HttpMethods.permitsRequestBody(request.method as String) && requestBody != null) {
                        // With Expect: 100-continue, the headers are flushed and the server's
                        // interim reply is awaited before the body is sent. A null result leads to
                        // writing the body.
                        if ("100-continue".equals((request.headers as Headers).get("Expect"), ignoreCase = true)) {
                            try {
                                codec.flushRequest()
                            } catch (e: IOException) {
                                exchange.trackFailure(e)
                                throw e
                            }
                            responseBuilder = exchange.readResponseHeaders(true)
                        }
                        if (responseBuilder == null) {
                            val len = requestBody.contentLength()
                            val sink = codec.createRequestBody(request, len)
                            val bodySink = RealBufferedSink(RequestBodySink(exchange, sink, len))
                            requestBody.writeTo(bodySink)
                            bodySink.close()
                        } else {
                            // A final response arrived before the body was sent, so the body is
                            // skipped.
                            transmitter.messageDone(exchange, true, false, null)
                            // An HTTP/1 connection with an unsent body is left in an unknown
                            // state, so it takes no further exchanges.
                            if (connection.http2Connection == null) codec.connection().noNewExchanges()
                        }
                    } else {
                        transmitter.messageDone(exchange, true, false, null)
                    }
                    try {
                        codec.finishRequest()
                    } catch (e: IOException) {
                        exchange.trackFailure(e)
                        throw e
                    }
                } catch (e: IOException) {
                    // A send failure the exchange has already recorded is kept. That lets the
                    // server's response still be read; any other failure is thrown at once.
                    if (e is ConnectionShutdownException) throw e
                    if (!exchange.hasFailure) throw e
                    sendRequestException = e
                }
                try {
                    if (responseBuilder == null) {
                        responseBuilder = exchange.readResponseHeaders(false)!!
                    }
                    responseBuilder.request = request
                    responseBuilder.handshake = connection.handshake
                    responseBuilder.sentRequestAtMillis = sentRequestAtMillis
                    responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
                    var response = responseBuilder.build()
                    var code = response.code
                    // Informational replies other than 101 are not final, so the headers are read
                    // once more to get the real response.
                    if (code == 100 || 102 <= code && code < 200) {
                        val continueBuilder = exchange.readResponseHeaders(false)!!
                        continueBuilder.request = request
                        continueBuilder.handshake = connection.handshake
                        continueBuilder.sentRequestAtMillis = sentRequestAtMillis
                        continueBuilder.receivedResponseAtMillis = System.currentTimeMillis()
                        response = continueBuilder.build()
                        code = response.code
                    }
                    val bodyBuilder = response.newBuilder()
                    val body: RealResponseBody
                    try {
                        val contentType = Response.header("Content-Type", response)
                        val contentLength = codec.reportedContentLength(response)
                        val rawSource = codec.openResponseBodySource(response)
                        val source = ResponseBodySource(exchange, rawSource, contentLength)
                        body = RealResponseBody(contentType, contentLength, RealBufferedSource(source), 1)
                    } catch (e: IOException) {
                        exchange.trackFailure(e)
                        throw e
                    }
                    bodyBuilder.body = body
                    response = bodyBuilder.build()
                    // "Connection: close" from either side stops the connection being reused.
                    if ("close".equals((response.request.headers as Headers).get("Connection"), ignoreCase = true) ||
                        "close".equals(Response.header("Connection", response), ignoreCase = true)) {
                        codec.connection().noNewExchanges()
                    }
                    // 204 and 205 must have no body, so a positive Content-Length is a protocol
                    // error. An unknown length (-1) passes.
                    if (code == 204 || code == 205) {
                        val cl = response.body?.contentLength() ?: -1L
                        if (cl > 0L) {
                            throw ProtocolException("HTTP $code had non-zero Content-Length: ${response.body?.contentLength()}")
                        }
                    }
                    return response
                } catch (e: IOException) {
                    // The earlier send failure takes precedence, and the read failure is attached
                    // to it as suppressed.
                    if (sendRequestException != null) {
                        sendRequestException.addSuppressed(e)
                        throw sendRequestException
                    }
                    throw e
                }
            }
            else -> {  // HeaderInterceptor: add platform headers, locale
                val realChain = chain as InterceptorChain
                val request = realChain.request
                val requestBuilder = request.newBuilder()
                // header replaces any existing value, unlike add, which mode 0 uses.
                requestBuilder.header("platform", "SFVN")
                requestBuilder.header("sf-app-version", "2.7.0")
                requestBuilder.header("sf-mwg-version", "1.4.0")
                // Any default language other than Vietnamese falls back to English, sent as en-US.
                val locale = if (Locale.getDefault().getISO3Language().equals("vie", true)) "vi" else "en"
                requestBuilder.header("Locale", if (locale == "in") "id-ID" else (if (locale == "vi") "vi-VN" else "en-US"))
                // Re-applies the original method and body on the rebuilt request.
                requestBuilder.method(request.method as String, request.body as RequestBody?)
                return realChain.proceed(requestBuilder.build())
            }
        }
    }
}
