package app.flags

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.Selection
import androidx.camera.core.ImageProcessingUtil
import androidx.databinding.d_2
import androidx.databinding.t_2
import androidx.databinding.x_2
import androidx.databinding.y_2
import app.checkout.verify.CheckoutSuccessFragment
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.gms.internal.mlkit_vision_text_common.zzvj
import com.google.firebase.components.ComponentRegistrar
import app.dialog.EmergencyFlowAlertDialog
import g3.c_2
import h5.f_2
import java.io.File
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import k8.e_2
import l7.b_2
import p2.w_2
import app.media.o_2
import app.media.r_2
import app.media.s_2
import app.media.u_2
import app.analytics.e9_2
import r8.hg_2
import r8.nb_2
import r8.xb_2
import app.camera.p1_2
import app.telnoto.c0_2
import app.telnoto.q_2
import app.feature.g_2
import xd.i
import z.c1_2
import z.m1_2
import z.o0_2
import z.w0_2

/**
 * Shared implementation of several factory and provider callbacks; [kind] selects
 * the behaviour of [k] and [zza].
 */
open class FlagProvider(@JvmField val kind : Int) :

            hg_2, d_2, e6.a_2, c_2, f_2, ka.f_2, e_2, b_2, v4.e_2, ka.e_2, q_2 {

    override fun j(binding: x_2?, localFieldId: Int, referenceQueue: ReferenceQueue<x_2>?): y_2 {
        return t_2(binding, localFieldId, referenceQueue).a
    }

    override fun zza(): Any? {
        // Kinds 23 to 28 each read their own value; 29 and any unlisted kind fall through to p0.
        return when(this.kind) {
            23 -> {
                c0_2.a
                k7_2.b.get()
                m7_2.b.b() as Long
            }
            24 -> {
                c0_2.a
                k7_2.b.get()
                (m7_2.l0.b() as Long).toInt()
            }
            25 -> {
                c0_2.a
                k7_2.b.get()
                m7_2.M.b() as String?
            }
            // The Long is narrowed to Int, so values outside the Int range wrap.
            26 -> {
                c0_2.a
                k7_2.b.get()
                (m7_2.K.b() as Long).toInt()
            }
            27 -> {
                c0_2.a
                k7_2.b.get()
                m7_2.f.b() as Long
            }
            28 -> {
                c0_2.a
                k7_2.b.get()
                m7_2.y.b() as Long
            }
            else -> {
                c0_2.a
                k7_2.b.get()
                m7_2.p0.b() as Long
            }
        }
    }

    /**
     * Kind 1 builds an ac.a_2 from the three zzvj fields; every other kind expects an ac.b_2.
     */
    override fun k(value: Any?): Any? {
        return when (this.kind) {
            1 -> {
                val source = value as (zzvj)

                ac.a_2(source.a, source.b, source.c, "", null)
            }
            else -> {
                (value as ac.b_2).i()
            }
        }
    }

    override fun get(): Any? {
        val factory = u_2(19)
        val priorityMap = HashMap<g7.c_2, p7.b_2>()
        val flags = Collections.emptySet<p7.d_2>()
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        // Delays are in milliseconds: 30000 is 30 s and 86400000 is 24 h.
        priorityMap[g7.c_2.DEFAULT] =
            p7.b_2(
                30000L,
                86400000L,
                flags
            )
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        priorityMap[g7.c_2.HIGHEST] =
            p7.b_2(
                1000L,
                86400000L,
                flags
            )
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(*arrayOf<p7.d_2>(p7.d_2.DEVICE_IDLE))))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        // VERY_LOW waits up to a day and also requires DEVICE_IDLE.
        priorityMap[g7.c_2.VERY_LOW] =
            p7.b_2(
                86400000L,
                86400000L,
                idleFlags
            )
        // Every value of g7.c_2 needs an entry above; a new priority without one makes this throw
        // at startup.
        check(priorityMap.keys.size >= g7.c_2.values().size) { "Not all priorities have been configured" }
        HashMap<Any, Any>()
        return p7.a_2(factory, priorityMap)
    }

    override fun g(): Any? {
        return ArrayList<Any?>()
    }

    override fun f() {
    }

    override fun h(index: Int, value: Any?) {
    }

    fun isSequenceEqualTo(other: CharSequence?): Boolean {
        return false
    }

    @Throws(Exception::class)
    fun transform(value: Any?): Any? {
        val packet = value as o0.b_2
        val imageFormat = packet.c
        val image = packet.a
        val rotationDegrees = packet.f
        var rgbImageProxy: m1_2? = null
        return try {
            when (imageFormat) {
                35 -> {
                    val yuvImage = image as c1_2
                    // A 90 or 270 degree rotation swaps the output dimensions, e.g. 640x480
                    // becomes 480x640.
                    val isRotateNeeded = rotationDegrees % 180 != 0
                    val width = if (isRotateNeeded) yuvImage.height else yuvImage.width
                    val height = if (isRotateNeeded) yuvImage.width else yuvImage.height
                    rgbImageProxy =
                        m1_2(xb_2.a(width, height, 1, 2))
                    val rgbImage: o0_2? = ImageProcessingUtil.d(
                        yuvImage,
                        rgbImageProxy,
                        ByteBuffer.allocateDirect(yuvImage.width * yuvImage.height * 4),
                        rotationDegrees,
                        false
                    )
                    // The source image is closed before the null check, so it is released even
                    // when conversion fails.
                    yuvImage.close()
                    if (rgbImage == null) {
                        throw w0_2("Can't covert YUV to RGB", null)
                    }
                    val outBitmap = e9_2.a(rgbImage)
                    rgbImage.close()
                    outBitmap
                }
                256, 4101 -> {
                    val jpegImage = image as c1_2
                    val originBitmap = e9_2.a(jpegImage)
                    jpegImage.close()
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegrees.toFloat())
                    // Rotation is applied here because the decoded bitmap keeps the source
                    // orientation.
                    Bitmap.createBitmap(
                        originBitmap,
                        0,
                        0,
                        originBitmap.width,
                        originBitmap.height,
                        matrix,
                        true
                    )
                }
                else -> throw IllegalArgumentException("Invalid postview image format : $imageFormat")
            }
        } catch (e: UnsupportedOperationException) {
            // The message names YUV only for format 35; both other formats are reported as JPEG.
            throw w0_2(
                "Can't convert ${if (imageFormat == 35) "YUV" else "JPEG"} to bitmap",
                e
            )
        } finally {
            // The intermediate RGB proxy is closed on success and on every exception.
            rgbImageProxy?.close()
        }
    }

    override fun d(bytes: ByteArray, value: Any, digest: MessageDigest) {
    }

    override fun a(registrar: ComponentRegistrar?): List<ka.b_2> {
        val components = ArrayList<ka.b_2>()

        // A null registrar throws here. Components keep their order.
        for (p in registrar!!.components) {
            var value = p

            val name = p.a

            // Only named components get their factory wrapped; unnamed ones are passed through
            // unchanged.
            if (name != null) {
                val tracedFactory = bb.d_2(2, name, value)
                value = ka.b_2(name, value.b, value.c, value.d, value.e, tracedFactory, value.g)
            }

            components.add(value)
        }

        return components
    }

    override fun b(interceptedIdentify: j4.e_2): v4.d_2 {
        val ai = interceptedIdentify.a

        // One preferences file per instance name, so instances do not share intercept state.
        val sharedPreferences = ai.b.getSharedPreferences("amplitude-identify-intercept-${ai.e}", 0)
        val instanceName = ai.e
        val storage = ai.g.v(interceptedIdentify)
        val directory = File(ai.a(), "identify-intercept")
        val logger = interceptedIdentify.n

        return q4.f_2(instanceName, storage, sharedPreferences, directory, logger)
    }

    override fun c(
        context: Context?,
        moduleId: String?,
        versions: k8.c_2?
    ): k8.d_2? {
        val result = k8.d_2()

        result.a = versions!!.c(context, moduleId)

        if (result.a != 0) {

            // The final argument to b is true only when there is no local version.
            result.b = versions.b(context, moduleId, false)

        }
        else {
            result.b = versions.b(context, moduleId, true)

        }

        val hasCurrentVersion = result.a != 0

        // Neither a local nor a remote version: c = 0 marks that nothing is available.
        if (!hasCurrentVersion && result.b == 0) {
            result.c = 0
            return result
        }

        val currentVersion = if (hasCurrentVersion) result.a else 0

        // Local wins ties. Example: local 5, remote 5 gives -1; local 3, remote 5 gives 1; local
        // 0, remote 2 gives 1.
        result.c = if (currentVersion >= result.b) -1 else 1

        return result
    }

    override fun create(container: ka.c_2?): Any {
        (container as p1_2).a(g_2::class.java)

        synchronized(s_2::class.java) {
            val setBits = (1 or 2).toByte()
            if (setBits.toInt() != 3) {
                val builder = StringBuilder()
                if ((setBits.toInt() and 1) == 0) {
                    builder.append(" enableFirelog")
                }
                if ((setBits.toInt() and 2) == 0) {
                    builder.append(" firelogEventType")
                }
                throw IllegalStateException("Missing required properties:" + builder.toString())
            }
            val options = o_2()
            // The shared s_2.a instance is created at most once, under the class lock.
            synchronized(s_2::class.java) {
                if (s_2.a == null) {
                    s_2.a = r_2(0)
                }
                s_2.a.j(options)
            }
        }
        return FlagProvider(0)
    }

    companion object {
        @JvmField val longPrefSource = FlagProvider(23)
        @JvmField val intPrefSource = FlagProvider(24)
        @JvmField val stringPrefSource = FlagProvider(25)
        @JvmField val intPrefSource2 = FlagProvider(26)
        @JvmField val longPrefSource2 = FlagProvider(27)
        @JvmField val longPrefSource3 = FlagProvider(28)
        @JvmField val longPrefSource4 = FlagProvider(29)

        @JvmStatic
        fun isMainThread(): Boolean {
            // Compares loopers, so this is true only on the thread that runs the main looper.
            return Looper.getMainLooper() == Looper.myLooper()
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            return Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }
        }

        @JvmStatic
        fun newEmergencyFlowAlertDialog(): EmergencyFlowAlertDialog {
            return EmergencyFlowAlertDialog().apply {
                arguments = Bundle().apply {
                    // The dialog reports its result under this request key; listeners must use the
                    // same key.
                    putString("requestKey", "REQUEST_KEY_EMERGENCY_FLOW_ALERT")
                }
            }
        }

        /**
         * Bit 1 of [defaultsMask] drops [processingTimeStart]; bit 2 turns tracking on.
         */
        @JvmStatic
        fun createTrackingFragment(
            source: FlagProvider,
            processingTimeStart: Long?,
            defaultsMask: Int
        ): CheckoutSuccessFragment {
            // Example: mask 3 drops the start time and turns tracking on; mask 0 keeps the time
            // with tracking off.
            val timeStart = if ((defaultsMask and 1) != 0) null else processingTimeStart
            val shouldTrack = (defaultsMask and 2) != 0
            val fragment = CheckoutSuccessFragment()
            fragment.arguments = nb_2.a(
                arrayOf(
                    i("argProcessingTimeStart", timeStart),
                    i("argShouldTrack", shouldTrack)
                )
            )
            return fragment
        }

        @JvmStatic
        fun deleteSpannedText(
            inputConnection: r2.c_2?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            editable ?: return false

            if (beforeLength < 0 || afterLength < 0) {
                return false
            }

            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)
            if (start == -1 || end == -1) {
                return false
            }

            // Only a collapsed cursor is handled; with a selected range nothing is deleted.
            if (start != end) {
                return false
            }
            // In code-point mode a surrogate pair counts as one unit, so deleting 1 before a
            // cursor that follows an emoji removes both chars. An unpaired surrogate on either
            // side leaves st or en at -1 and the call returns false.
            if (inCodePoints) {
                var st = -1
                var en = -1
                var remaining = Math.max(beforeLength, 0)
                val len = editable.length
                if (start >= 0 && len >= start && remaining >= 0) {
                    // Walk back by whole code points; an unpaired surrogate invalidates the range.
                    var pendingLowSurrogate = false
                    while (true) {
                        if (remaining == 0) {
                            st = start
                            break
                        }
                        if (--start < 0) {
                            // Reaching the start of the text is fine unless a low surrogate is
                            // still waiting for its high half.
                            st = if (pendingLowSurrogate) -1 else 0
                            break
                        }
                        val c = editable[start]
                        if (pendingLowSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                break
                            }
                            --remaining
                            pendingLowSurrogate = false
                        } else {
                            if (Character.isSurrogate(c)) {
                                if (Character.isHighSurrogate(c)) {
                                    break
                                } else {
                                    pendingLowSurrogate = true
                                }
                            } else {
                                --remaining
                            }
                        }
                    }
                }
                remaining = Math.max(afterLength, 0)
                val length = editable.length
                if (end >= 0 && length >= end && remaining >= 0) {
                    // Walk forward by whole code points; an unpaired surrogate invalidates the range.
                    var pendingHighSurrogate = false
                    while (true) {
                        if (remaining == 0) {
                            en = end
                            break
                        }
                        if (end >= length) {
                            // Reaching the end of the text is fine unless a high surrogate is
                            // still waiting for its low half.
                            en = if (pendingHighSurrogate) -1 else length
                            break
                        }
                        val c = editable[end]
                        if (pendingHighSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                break
                            }
                            end++
                            --remaining
                            pendingHighSurrogate = false
                        } else {
                            if (Character.isSurrogate(c)) {
                                if (Character.isLowSurrogate(c)) {
                                    break
                                } else {
                                    pendingHighSurrogate = true
                                    end++
                                }
                            } else {
                                --remaining
                                end++
                            }
                        }
                    }
                }
                start = st
                end = en
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // In char mode the range is clamped to the text instead of being rejected, so a
                // surrogate pair may be split here before span expansion.
                start = Math.max(start - beforeLength, 0)
                end = Math.min(end + afterLength, editable.length)
            }
            // Every span of this type that overlaps the range widens it to cover the whole span,
            // so a span is never partly deleted. With no such span, nothing is deleted and false
            // lets the caller fall back to its own handling.
            val spans = editable.getSpans(start, end, w_2::class.java)
            if ((spans != null) && (spans.size > 0)) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)

                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
            } else return false

            start = Math.max(start, 0)
            end = Math.min(end, editable.length)

            // The delete is wrapped in a batch edit so the change is reported as one edit. A null
            // inputConnection throws here, after the span check has passed.
            inputConnection!!.beginBatchEdit()

            editable.delete(start, end)

            inputConnection.endBatchEdit()

            return true
        }
    }
}
