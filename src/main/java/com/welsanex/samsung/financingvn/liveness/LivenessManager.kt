/*
 * Runs one liveness check. It asks the server for a biz token, sending a signature, a per-install
 * ID and a bundled reference selfie. It passes that token to the MegLive SDK's pre-detect step
 * and, when pre-detect returns 1000, starts detection, whose results go to the DetectCallback
 * given here. Failures at each stage are written to latestError, and HTTP and network failures are
 * also reported through trackErrorApi. The uuid and imageRef are built once per instance, while
 * sign is rebuilt on every start call.
 */
package com.welsanex.samsung.financingvn.liveness

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.welsanex.sfvnlibrary.bean.BizTokenResponse
import com.welsanex.samsung.financingvn.network.LivenessRepository
import com.welsanex.samsung.financingvn.trackErrorApi
import com.welsanex.samsung.financingvn.util.Util
import com.megvii.meglive_sdk.listener.DetectCallback
import com.megvii.meglive_sdk.listener.PreCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import java.io.ByteArrayOutputStream
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LivenessManager(
    var context: Context,
    var detectCallback: DetectCallback
) {

    /**
     * The SDK manager is a singleton; the init block gives it the app's package path when this
     * instance is created, before start can be called.
     */
    private val megLiveManager by lazy {
        return@lazy MegLiveManager.getInstance()
    }

    /**
     * Kept in private shared preferences, so every run of this install sends the same ID; a random
     * one is created and saved only when none is stored yet.
     */
    val uuid: String by lazy {
        val prefs = context.getSharedPreferences("samsung_financing", Context.MODE_PRIVATE)
        var savedUUID = prefs.getString("registration_liveness_uuid", null)
        if (savedUUID == null) {
            savedUUID = UUID.randomUUID().toString()
            prefs.edit().apply {
                putString("registration_liveness_uuid", savedUUID)
            }.apply()
        }
        return@lazy savedUUID
    }

    private var _imageRef: ByteArray? = null
    /**
     * Reads the bundled selfie.jpeg into memory in 10 KB chunks, once per instance. If opening or
     * reading fails, the exception is only printed, and the !! then throws, so reading imageRef
     * fails.
     */
    val imageRef: ByteArray by lazy {
        if (_imageRef == null) {
            try {
                val outputStream = ByteArrayOutputStream()
                val assets = context.assets
                val inputStream = assets.open("selfie.jpeg")
                val buffer = ByteArray(1024 * 10)
                var len: Int
                while ((inputStream.read(buffer).also { len = it }) > 0) {
                    outputStream.write(buffer, 0, len)
                }
                _imageRef = outputStream.toByteArray()
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@lazy _imageRef!!
    }

    /**
     * Signature validity runs from now to six minutes ahead in epoch seconds. For example, at
     * 1,000,000,000 ms the window is 1,000,000 to 1,000,360. It is computed afresh on every read,
     * so each start gets a current window.
     */
    val sign: String get() {
        val startTime = System.currentTimeMillis() / 1000L
        val endTime = (System.currentTimeMillis() + 6 * 60 * 1000) / 1000L
        return GenerateSign.appSign(
            "YOUR_API_KEY",
            "YOUR_API_SECRET",
            startTime,
            endTime
        )!!

    }

    /**
     * Bound to the main looper; onPreFinish posts the start of detection through it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Starts as an empty string; each failure path overwrites it with a message naming the stage
     * and the code or cause.
     */
    var latestError: MutableLiveData<String> = MutableLiveData("")

    init {
        megLiveManager.setManifestPack(context, context.packageCodePath)
    }

    /**
     * The callback is only ever called with null, on failure. A successful pre-detect starts
     * detection without calling it. If callback is null, a successful token response skips
     * pre-detect entirely, so nothing further happens.
     */
    fun start(type: LivenessType, callback: ((BizTokenResponse?) -> Unit)? = null) {
        // Reading sign and imageRef here computes a fresh signature and, on the first call, loads
        // the selfie asset, before the request is built.
        val call = LivenessRepository.getBizToken(
            sign, "hmac_sha1",
            "0", 
            type.fServerType, 
            uuid, 
            imageRef
        )
        call.enqueue(object : Callback<BizTokenResponse> {
            override fun onResponse(
                call: Call<BizTokenResponse>,
                response: Response<BizTokenResponse>
            ) {
                if (response.isSuccessful) {
                    if (callback != null) {
                        // The !! throws if a successful response has no body.
                        val bizToken = response.body()!!
                        megLiveManager.preDetect(
                            context,
                            bizToken.biz_token,
                            Util.getLang(),
                            "https://api-sgp.megvii.com",
                            object : PreCallback {
                                override fun onPreStart() {
                                }

                                override fun onPreFinish(p0: String?, p1: Int, p2: String?) {
                                    // On 1000, detection starts 100 ms later on the main thread
                                    // with vertical detection type 0. On 4300, the manager is
                                    // reset and an error is recorded, but callback is not called.
                                    // Any other code calls callback with null.
                                    when (p1) {
                                        1000 -> {
                                            handler.postDelayed({
                                                megLiveManager.setVerticalDetectionType(0)
                                                megLiveManager.startDetect(detectCallback)
                                            }, 100)
                                        }

                                        4300 -> {
                                            megLiveManager.reset()
                                            latestError.value = "predetect $p1 -- $p2"
                                        }

                                        else -> {
                                            callback(null)
                                            latestError.value = "predetect finish $p1 -- $p2"
                                        }
                                    }

                                }

                            }
                        )
                    }
                } else {
                    val error = response.message()
                    latestError
                        .value = "get Token http failed http " + response.code() + " - " + error

                    // Copies the request body into an okio buffer as UTF-8 text so the sent
                    // payload goes into the error report; with no body the payload is an empty
                    // string.
                    val url = call.request().url.toString()
                    val requestBody = call.request().body
                    val buffer = okio.Buffer()
                    requestBody?.writeTo(buffer)
                    val requestBodyString = buffer.readUtf8()

                    val statusCode = response.code()
                    // Uses "-" when the response carries no error body.
                    val responseBodyErrorString = response.errorBody()?.string() ?: "-"
                    trackErrorApi(
                        url = url,
                        payload = requestBodyString,
                        statusCode = statusCode,
                        response = responseBodyErrorString
                    )

                    callback?.invoke(null)
                }
            }

            override fun onFailure(call: Call<BizTokenResponse>, t: Throwable) {
                latestError.value = "get Token failed " + t.localizedMessage

                try {
                    val url = call.request().url.toString()
                    val requestBody = call.request().body
                    val buffer = okio.Buffer()
                    requestBody?.writeTo(buffer)
                    val requestBodyString = buffer.readUtf8()

                    // Timeouts are reported with status -2 and other failures with -1, so they
                    // differ from real HTTP codes.
                    if (t is java.net.SocketTimeoutException) {
                        trackErrorApi(
                            url = url,
                            payload = requestBodyString,
                            statusCode = -2,
                            response = "Timeout: ${t.localizedMessage}"
                        )
                    } else {
                        trackErrorApi(
                            url = url,
                            payload = requestBodyString,
                            statusCode = -1,
                            response = t.localizedMessage ?: ""
                        )
                    }
                } catch (e: Exception) {
                }

                // Reached even when building the report threw, since the catch above is empty, so
                // the caller always hears about a network failure.
                callback?.invoke(null)
            }
        })
    }


}
