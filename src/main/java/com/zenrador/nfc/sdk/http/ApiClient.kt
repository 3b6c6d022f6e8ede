package com.zenrador.nfc.sdk.http

import com.zenrador.nfc.sdk.BuildConfig
import app.network.RequestInterceptor
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import network.BaseUrls
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Configuration for the network client, responsible for:
 * 1. HTTP client with TLS settings, timeouts and interceptors.
 * 2. RxJava support.
 * 3. Request logging in debug builds.
 * To configure check all methods in Parent class
 */
class ApiClient : BaseClient() {
    override fun converter(): Converter.Factory? {
        return null
    }

    override fun baseUrl(): String {
        return BaseUrls.resolve(CustomSdk.baseUrl)
    }

    /**
     * Builds the HTTP client: TLS socket factory, timeouts and interceptors
     */
    override fun httpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        try {
            // Use the platform's default trust managers
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory use the platform's default trusted CA
            // store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, SecureRandom())
            // Create an ssl socket factory with these trust managers
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            // This changes the process-wide default for every HttpsURLConnection, not only this
            // client.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory)
            CertHostname.getCertContext()
            // Assumes the first default trust manager is an X509TrustManager; a ClassCastException
            // lands in the catch below.
            val trustManager = trustManagers[0] as X509TrustManager
            // socket factory, certificate chain cleaner and trust manager of the builder
            builder.sslSocketFactory(sslSocketFactory, trustManager)
        } catch (e: Exception) {
            // Any failure above is printed and swallowed; the builder keeps whatever TLS fields
            // were already set, and the client is still built.
            e.printStackTrace()
        }
        builder.run {
            // connect, read and write timeouts
            connectTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.SECONDS)
            readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.SECONDS)

            // logging interceptor with body level
            if (BuildConfig.DEBUG) addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })

            val clientInterceptor = RequestInterceptor(0)
            addInterceptor(clientInterceptor)
        }
        return builder.build()
    }

    /**
     * enable RXJava
     */
    override fun implementRx(): Boolean {
        return true
    }

    companion object {
        private var REQUEST_TIMEOUT = 120
    }
}
