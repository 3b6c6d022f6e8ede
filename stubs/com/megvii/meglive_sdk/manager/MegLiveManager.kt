/*
 * Stand-in for the Megvii MegLive liveness SDK (a vendor AAR on no registry, with native code).
 * There is no face detector: a detection "sees" the selfie image file a person names in the system
 * property "megvii.selfie" (or the environment variable MEGVII_SELFIE). A readable image passes
 * with code 1000; the result token is a new id per detection and the data is the image in Base64.
 * Anything else fails with code 1001 and a message. As the SDK's detection screen, one detection
 * runs at a time for a caller: its start while its detection runs is ignored.
 */
package com.megvii.meglive_sdk.manager

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.megvii.meglive_sdk.listener.DetectCallback
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

class MegLiveManager private constructor() {

    private var detecting: DetectCallback? = null

    /**
     * Runs one detection off the main thread and reports it to callback on the main thread.
     */
    fun startDetect(context: Context, callback: DetectCallback) {
        if (detecting === callback) return
        detecting = callback
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            val path = System.getProperty(SELFIE_PROPERTY) ?: System.getenv("MEGVII_SELFIE")
            val file = path?.let { File(it) }?.takeIf { it.isFile }
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            if (file != null) file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
            if (file == null || options.outWidth <= 0 || options.outHeight <= 0) {
                main.post { detecting = null; callback.onDetectFinish(null, 1001, "No selfie image: set $SELFIE_PROPERTY to an image path", null) }
            } else {
                val data = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                val token = UUID.randomUUID().toString()
                main.post { detecting = null; callback.onDetectFinish(token, 1000, "", data) }
            }
        }
    }

    companion object {
        const val SELFIE_PROPERTY = "megvii.selfie"
        private val executor = Executors.newSingleThreadExecutor()
        private val shared by lazy { MegLiveManager() }

        @JvmStatic
        fun getInstance(): MegLiveManager = shared
    }
}
