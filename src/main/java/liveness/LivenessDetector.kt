/*
 * Holds SDK manager handles and request values in loosely typed fields, most of them as lazy
 * values, and sends a reference image upload. The context constructor stores the context and
 * callback. It sets up lazy values for the two SDK manager singletons, a sign string, a random
 * UUID and an empty image array, creates a main-looper Handler, and then calls setManifestPack.
 * uploadImage reads the lazy values, wraps the image bytes in a multipart part and enqueues the
 * service call with a LivenessCallback. build reads the same fields as event values and names each
 * missing required one.
 */
package liveness

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.k0_2
import api.LivenessApi
import api.LivenessService
import app.liveness.LivenessCallback
import com.megvii.meglive_sdk.listener.DetectCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.megvii.meglive_sdk.manager.MegLiveStillManager
import java.io.Serializable
import java.util.HashMap
import java.util.UUID
import le.l_2
import pf.s_2
import pf.y_2
import qf.b_2
import r8.o0_2

/**
 * Liveness detection state. The same fields also hold the values of a [TransportEvent] assembled by [build].
 */
class LivenessDetector {

    @JvmField
    var tempPayload: ByteArray? = null
    @JvmField
    var context: Any? = null
    @JvmField
    var callback: Any? = null
    @JvmField
    var json: Serializable? = null
    @JvmField
    var manager: Serializable? = null
    @JvmField
    var sign: Any? = null
    @JvmField
    var handler2: Any? = null
    @JvmField
    var passKeySignature: Any? = null
    @JvmField
    var autoMetadata: Serializable? = null
    @JvmField
    var imageRef1: Serializable? = null

    constructor(context: Context, callback: DetectCallback?) {
        this.context = context
        this.callback = callback
        json = lazy {
            MegLiveManager.getInstance()
        } as Serializable

        manager = lazy {
            MegLiveStillManager.getInstance()
        } as Serializable
        sign = lazy {
            ""
        }


        handler2 = Handler(Looper.getMainLooper())
        passKeySignature = k0_2("")

        // getManager reads the json lazy, so json must be assigned above this call; it also runs
        // MegLiveManager.getInstance() here, in the constructor.
        getManager().setManifestPack(context, context.packageCodePath)

        autoMetadata = lazy {
            UUID.randomUUID().toString()
        } as Serializable

        // Set the image data
        imageRef1 = lazy {
            ByteArray(0)
        } as Serializable


    }

    /**
     * Leaves every field null, so build reports all five required properties as missing.
     */
    constructor()

    /**
     * Adds an entry to the auto metadata map; fails when the map has not been set.
     */
    public fun putMetadata(key: String, value: String) {
        val metadata = autoMetadata as HashMap<String, String>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        metadata.put(key, value)
    }

    fun build(): TransportEvent {
        val str = ""
        // Collects the names of missing required fields, each with a leading space. For example,
        // with only sign and handler2 null the result is " encodedPayload eventMillis", which is
        // not empty, so build throws.
        val concat = (if (context == null) "$str transportName" else str) + if (sign == null) " encodedPayload" else ""
        val concat2 = (if (handler2 == null) "$concat eventMillis" else concat) + if (passKeySignature == null) " uptimeMillis" else ""
        val concat3 = if (autoMetadata == null) "$concat2 autoMetadata" else concat2
        if (concat3.isEmpty()) {

            // Only the five checked fields must be non-null; json, manager, callback, tempPayload
            // and imageRef1 are cast to nullable types and may be null.
            return TransportEvent(context as String, json as Int?, sign as EncodedPayload, handler2 as Long, passKeySignature as Long, autoMetadata as HashMap<String, String>, manager as Int?, callback as String?, tempPayload, imageRef1 as ByteArray?)
        }
        throw IllegalStateException("Missing required properties:" + concat3)
    }

    public fun getManager(): MegLiveManager {
        // Lazy runs getInstance() only on the first read and returns the same object afterwards.
        return (this.json as Lazy<*>).value as MegLiveManager
    }

    public fun uploadImage(source: String, mode: String, callback: l_2) {
        // Each read forces its lazy value once, so every upload from this instance sends the same
        // sign and the same UUID.
        val sign = (this.sign as Lazy<*>).value as String
        val uuid = (autoMetadata as Lazy<*>).value as String
        val imageRef1 = (this.imageRef1 as Lazy<*>).value as ByteArray
        val mediaType = LivenessApi.imageMediaType.value as s_2
        val length = imageRef1.size
        b_2.c(imageRef1.size.toLong(), 0, length.toLong())
        // The form field name and the file name are both image_ref1, and y_2 gets the media type,
        // the byte count and the bytes.
        val part = o0_2.a("image_ref1", "image_ref1", y_2(mediaType, length, imageRef1))
        (LivenessApi.service.value as LivenessService).uploadReferenceImage(sign, "hmac_sha1", "0", "still", uuid, "1", part)
            .i(LivenessCallback(callback, this, source, mode))
    }
}
