/*
 * Wraps one payload object `o`, tagged by the integer `t`, behind many callback and helper
 * interfaces, so one class can serve as a byte reader, layout bounds source, emoji filter, menu
 * callback, HTTP callback, latch signaller, deep-link response handler and liveness-detector front
 * end. Each constructor or factory picks the payload, and each method casts `o` to the type it
 * needs, so an instance works only with the methods that match what it was built with. The flash
 * liveness methods share one lazily created singleton whose holder starts with handle 0;
 * `initFlashModel` must succeed before white balance, delta info or stop calls reach the native
 * detector, and all of them lock on the holder class. The byte-reading methods consume a shared
 * big-endian `ByteBuffer` in call order, and the latch-based callbacks each release a one-count
 * latch.
 */
package app.engine

import android.app.BroadcastOptions
import android.content.Intent
import android.content.pm.ResolveInfo
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.extensions.internal.sessionprocessor.a_2
import androidx.databinding.m_2
import androidx.databinding.x_2
import androidx.databinding.y_2
import androidx.lifecycle.b0_2

import com.megvii.action.fmp.liveness.lib.jni.MegFlashLiveDetector

import actionmenu.MenuPresenterHost
import camera2.Camera2Options
import cameracompat.DeviceCompatApi28
import cameracompat.DeviceCompatBase
import cameracompat.HandlerParams
import cameraerror.CameraQueryException
import camerainternal.CameraInfoInternal
import camerainternal.ConfigBuilder
import camerainternal.DeferrableSurface
import camerainternal.MutableConfig
import camerainternal.MutableOptionsBundle
import camerainternal.OptionPriority
import camerainternal.UseCaseConfig
import checks.Preconditions
import concurrent.Completer
import concurrent.Resolver
import datasource.DataSource
import emoji.EmojiCallback
import emoji.EmojiMetadata
import errors.ErrorFactory
import exceptions.NullResponseException
import feature.Feature
import featurecheck.FeatureGroupValidator
import featuregroup.FeatureGroup
import futures.FutureCallback
import futures.ListFuture
import http.Call
import http.Callback
import http.HttpException
import http.Invocation
import http.Response
import imageheader.EndOfFileException
import imageheader.HeaderReader
import inject.Provider
import liveness.FlashDetectorHolder
import logging.Logger
import measurement.MeasurementService
import measurement.NetworkCallback
import menu.MenuCallback
import menu.MenuModel
import menu.SubMenuModel
import quirks.DeviceQuirks
import recycler.BoundsCallback
import recycler.LayoutManager
import recycler.LayoutParams
import repository.Repository
import resolution.ResolveResult
import resolution.Resolved
import resolution.Unsupported
import session.SynchronizedSession
import sessionconfig.FeatureRequest
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import usecase.CaptureUseCase
import usecase.Extender

import java.lang.ref.ReferenceQueue
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.Continuation

import org.json.JSONException
import org.json.JSONObject

/**
 * Apart from the int constructor, `t` is read only by `get` and `onSuccess`; every other method
 * picks its behaviour by casting `o`, so a call whose payload type does not match throws
 * ClassCastException.
 */
class TypedWrapper : m_2, Provider, Callback, Resolver, BoundsCallback, MenuCallback, EmojiCallback, HeaderReader,
    Extender, FutureCallback, NetworkCallback, ConfigBuilder, SuccessListener, FailureListener, CancelListener {
    @JvmField
    val t: Int

    /**
     * Mutable so that `getInstance` can attach the detector holder after construction.
     */
    @JvmField
    var o: Any? = null

    /**
     * Leaves `o` null and ignores `enabled`; callers must assign the payload themselves, as
     * `getInstance` does.
     */
    constructor(i: Int, enabled: Boolean) {
        this.t = i
        this.o = null
    }

    constructor(i: Int) {
        this.t = i
        this.o = null
        // Only tags 17, 21, 22 and 27 get a dedicated payload and any other tag gets an empty
        // HashMap; for example `TypedWrapper(27)` holds a latch of count 1 that one `signal`,
        // `onError` or non-19 `onSuccess` call releases.
        when (i) {
            17 -> {
                this.o = MutableOptionsBundle.create()
            }

            21 -> {
                this.o = LinkedHashSet<Any?>()
            }

            22 -> {
                // The nullable cast leaves `o` null when the quirk is not present on the device.
                this.o = DeviceQuirks.quirks.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
            }

            27 -> {
                this.o = CountDownLatch(1)
            }

            else -> {
                this.o = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
        }
    }

    constructor(i: Int, o: Any?) {
        this.t = i
        this.o = o
    }

    constructor(enabled: Boolean) {
        this.t = 13
        this.o = AtomicBoolean(enabled)
    }

    constructor(binding: x_2, fieldId: Int, queue: ReferenceQueue<*>) {
        this.t = 1
        this.o = y_2(binding, fieldId, this, queue)
    }

    /**
     * From API 28 a null device fails in `requireNonNull` before wrapping; below 28 the handler is
     * wrapped into HandlerParams for the base compat object.
     */
    constructor(device: CameraDevice, handler: Handler) {
        this.t = 20
        if (Build.VERSION.SDK_INT >= 28) {
            this.o = DeviceCompatApi28(Objects.requireNonNull(device), null)
        } else {
            this.o = DeviceCompatBase(device, HandlerParams(handler))
        }
    }

    /**
     * `order` changes the caller's buffer itself, so anyone else sharing it also sees big-endian
     * order.
     */
    constructor(buffer: ByteBuffer) {
        this.t = 16
        this.o = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    override fun getUseCaseConfig(): UseCaseConfig {
        throw NullPointerException()
    }

    companion object {
        private var instance: TypedWrapper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): TypedWrapper {
            val typedWrapper: TypedWrapper
            if (instance == null) {
                val holder = FlashDetectorHolder().apply {
                    handle = 0L
                    detector = MegFlashLiveDetector()
                }
                val tw = TypedWrapper(0, false)
                tw.o = holder

                instance = tw
                typedWrapper = tw
            } else {
                typedWrapper = instance!!
            }
            return typedWrapper
        }

        @JvmStatic
        fun create(obj: Any?): TypedWrapper {
            if (obj != null) {
                return TypedWrapper(5, obj)
            }
            throw NullPointerException("instance cannot be null")
        }
    }

    @Throws(EndOfFileException::class)
    override fun readUnsignedByte(): Short {
        // Masking with 255 turns a signed byte into 0..255, e.g. byte -1 (0xFF) reads as 255; an
        // exhausted buffer throws EndOfFileException instead.
        val buffer = o as ByteBuffer
        if (buffer.remaining() >= 1) {
            return (buffer.get().toInt() and 255).toShort()
        }
        throw EndOfFileException()
    }

    override fun getCount(): Int {
        return (o as LayoutManager).getPaddingTop()
    }

    override fun getChildAt(index: Int): View? {
        return (o as LayoutManager).getChildAt(index)
    }

    /**
     * Bottom edge including decoration and margin: bottom 100, inset 4, margin 8 gives 112.
     */
    override fun getBottomEdge(view: View): Int {
        val layoutParams = view.layoutParams as LayoutParams
        return view.bottom + (view.layoutParams as LayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    /**
     * Mirror of the bottom edge: top 50, inset 4, margin 8 gives 38.
     */
    override fun getTopEdge(view: View): Int {
        val layoutParams = view.layoutParams as LayoutParams
        return (view.top - (view.layoutParams as LayoutParams).decorInsets.top) - layoutParams.topMargin
    }

    /**
     * Height minus bottom padding, e.g. 800 - 16 = 784.
     */
    override fun available(): Int {
        val layoutManager = o as LayoutManager
        return layoutManager.height - layoutManager.getPaddingBottom()
    }

    /**
     * Copies up to `length` bytes into the start of `bytes` and advances the buffer; -1 is
     * returned only when nothing can be copied, which also happens for `length` 0. With 10 bytes
     * left and length 4 it returns 4, leaving 6.
     */
    override fun read(length: Int, bytes: ByteArray): Int {
        val buffer = (o as ByteBuffer)
        val min = Math.min(length, buffer.remaining())
        if (min == 0) {
            return -1
        }
        buffer[bytes, 0, min]
        return min
    }

    @Throws(EndOfFileException::class)
    override fun readUnsignedShort(): Int {
        // Operands run left to right, so the first byte is the high one: 0x01 then 0x02 give 258.
        // If only one byte remains it is consumed before the second read throws.
        return readUnsignedByte().toInt() shl 8 or readUnsignedByte().toInt()
    }

    /**
     * Clamped to what remains: with 3 bytes left, `skip(10)` advances 3 and returns 3.
     */
    override fun skip(count: Long): Long {
        val buffer = (o as ByteBuffer)
        val min = Math.min(buffer.remaining().toLong(), count).toInt()
        (buffer as Buffer).position(buffer.position() + min)
        return min.toLong()
    }

    override fun B(): Any {
        return this
    }

    override fun L(obj: Any?) {
        throw ClassCastException()
    }

    override fun filter(charSequence: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        // A span whose text differs from the string payload returns true; on a match the cache
        // state keeps its low two bits and gains bit 4 before returning false, e.g. 9 becomes 1 or
        // 4 = 5.
        if (!TextUtils.equals(charSequence.subSequence(start, end), this.o as String)) {
            return true
        }
        metadata.cacheState = metadata.cacheState and 3 or 4
        return false
    }

    fun hideKeyboard() {
        // A null payload makes this a no-op; otherwise the keyboard is hidden for the view's
        // window token.
        val view = (o as View?)
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                view.windowToken, 0
            )
        }
    }

    /**
     * Writes into the tag-17 bundle at REQUIRED priority, so the Camera2 request key is stored as
     * a config option.
     */
    fun setRequestOption(key: CaptureRequest.Key<*>, obj: Any?) {
        var key2 = Camera2Options.createOption(key)
        (o as MutableOptionsBundle).insertOption(key2, OptionPriority.REQUIRED, obj)
    }

    fun setWhiteBalanceEnabled(enabled: Boolean) {
        val holder = (o as FlashDetectorHolder)
        // Every flash method locks on the holder class object rather than the instance, so native
        // calls from all holders run one at a time.
        synchronized(FlashDetectorHolder::class.java) {
            if (holder.handle != 0L) {
                (holder.detector as MegFlashLiveDetector).nativeEnableWhiteBalance(holder.handle, enabled)
            }
        }
    }

    /**
     * Returns false without touching anything when a handle already exists. Otherwise it stores
     * the new handle and loads the three models only if creation gave a nonzero handle; a failed
     * load still leaves the handle stored, so a later call returns false instead of retrying.
     */
    fun initFlashModel(
        primaryConfig: String?,
        secondaryConfig: String?,
        intOption: Int,
        firstLong: Long,
        secondLong: Long,
        thirdLong: Long,
        floatOption: Float,
        stringOption: String?,
        secondFloat: Float,
        thirdFloat: Float,
        extraOption: String?,
        firstModel: ByteArray?,
        secondModel: ByteArray?,
        thirdModel: ByteArray?,
        lastOption: Int
    ): Boolean {
        val holder = (o as FlashDetectorHolder)
        synchronized(FlashDetectorHolder::class.java) {
            if (holder.handle != 0L) {
                return false
            } else {
                // `secondaryConfig` is passed last, after `lastOption`, and the model arrays are
                // not passed here but to the load call below.
                holder.handle = (holder.detector as MegFlashLiveDetector).nativeCreateFlashHandle(
                    primaryConfig,
                    intOption,
                    firstLong,
                    secondLong,
                    thirdLong,
                    floatOption,
                    stringOption,
                    secondFloat,
                    thirdFloat,
                    extraOption,
                    lastOption,
                    secondaryConfig
                )
                return holder.handle != 0L && (holder.detector as MegFlashLiveDetector).nativeLoadFlashModel(
                    holder.handle, firstModel, secondModel, thirdModel
                )
            }
        }
    }

    fun fetchFlashDeltaInfo(
        tag: String?,
        firstFlag: Boolean,
        secondFlag: Boolean,
        extraInfo: String?,
        primaryData: ByteArray?,
        secondaryData: ByteArray?,
        tertiaryData: ByteArray?,
        firstValue: Int,
        secondValue: Int
    ): String? {
        // Null primary or secondary data become empty arrays before the native call while tertiary
        // data is passed unchanged; without a handle an empty string is returned.
        val holder = (o as FlashDetectorHolder)
        synchronized(FlashDetectorHolder::class.java) {
            var primaryBytes = primaryData
            var secondaryBytes = secondaryData
            if (primaryData == null) {
                primaryBytes = "".toByteArray()
            }
            if (secondaryData == null) {
                secondaryBytes = "".toByteArray()
            }
            return if (holder.handle == 0L) {
                ""
            } else {
                (holder.detector as MegFlashLiveDetector).getFlashDeltaInfo(
                    holder.handle,
                    tag,
                    firstFlag,
                    secondFlag,
                    extraInfo,
                    "",
                    primaryBytes,
                    secondaryBytes,
                    tertiaryData,
                    firstValue,
                    secondValue
                )
            }
        }
    }

    /**
     * Does nothing when no handle has been created.
     */
    fun stopFlashDetect() {
        val holder = (o as FlashDetectorHolder)
        synchronized(FlashDetectorHolder::class.java) {
            if (holder.handle != 0L) {
                (holder.detector as MegFlashLiveDetector).nativeStopFlashLiveDetect(holder.handle)
            }
        }
    }

    override fun K(obj: Any?) {
        throw ErrorFactory.fromValue(obj)
    }

    /**
     * Releases the tag-27 latch.
     */
    override fun signal() {
        (o as CountDownLatch).countDown()
    }

    /**
     * A submenu change first closes the whole root menu, then the host's callback, if any, is
     * notified.
     */
    override fun onChanged(menu: MenuModel?, closeAll: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (o as MenuPresenterHost).callback
        if (callback != null) {
            callback.onChanged(menu, closeAll)
        }
    }

    override fun x(owner: b0_2?) {}

    /**
     * The host's own menu always gives false; any other menu must be a SubMenuModel or the cast
     * throws, and the host callback decides, with false when there is none.
     */
    override fun contains(menu: MenuModel?): Boolean {
        val host = (o as MenuPresenterHost)
        if (menu === host.menu) {
            return false
        }
        (menu as SubMenuModel).item
        val callback = host.callback
        if (callback != null) {
            return callback.contains(menu)
        }
        return false
    }

    override fun setFuture(completer: Completer): Any? {
        val listFuture = (o as ListFuture)
        // A second call fails this check, so the completer can be attached only once.
        Preconditions.checkState("The result can only set once!", listFuture.completer == null)
        listFuture.completer = completer
        return "ListFuture[" + this + "]"
    }

    /**
     * Only status 200, 204 or 304 with no error is accepted; anything else is logged as a warning
     * and returns before the fetched flag is set, so failed requests leave it unset.
     */
    override fun onDeepLinkResponse(status: Int, error: Throwable?, body: ByteArray?) {
        val service = o as MeasurementService
        val log = service.log
        if (status != 200 && status != 204 && status != 304) {
            MeasurementService.ensureLogReady(log)
            log.warnChannel.logWithArgs("Network Request for Deferred Deep Link failed. response, exception", status, error)
            return
        }
        if (error != null) {
            MeasurementService.ensureLogReady(log)
            log.warnChannel.logWithArgs("Network Request for Deferred Deep Link failed. response, exception", status, error)
            return
        }
        val storage = service.storage
        MeasurementService.ensureReady(storage)
        // Set before the body is examined, so an empty or unparsable body still counts as fetched.
        storage.deferredLinkFetched.set(true)

        if (body != null) {
            if (body.isNotEmpty()) {
                try {
                    // Kotlin's `String(ByteArray)` decodes UTF-8.
                    val jSONObject = JSONObject(String(body))
                    val deepLink = jSONObject.optString("deeplink", "")
                    if (TextUtils.isEmpty(deepLink)) {
                        MeasurementService.ensureLogReady(log)
                        log.infoChannel.log("Deferred Deep Link is empty.")
                        return
                    }
                    val gclid = jSONObject.optString("gclid", "")
                    val gbraid = jSONObject.optString("gbraid", "")
                    val gadSource = jSONObject.optString("gad_source", "")
                    // Missing keys default to empty strings and a timestamp of 0.0.
                    val timestamp = jSONObject.optDouble("timestamp", 0.0)
                    val bundle = Bundle()
                    val checker = service.linkChecker
                    MeasurementService.ensureReady(checker)
                    val checkerService = checker.service as MeasurementService
                    if (!TextUtils.isEmpty(deepLink)) {
                        val context = checkerService.context
                        // The link counts as valid only if some activity can handle a VIEW intent
                        // for it; otherwise control falls through to the validation warning.
                        val activities: List<ResolveInfo>? = context.packageManager
                            .queryIntentActivities(Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0)
                        if (activities != null && !activities.isEmpty()) {
                            if (!TextUtils.isEmpty(gbraid)) {
                                bundle.putString("gbraid", gbraid)
                            }
                            if (!TextUtils.isEmpty(gadSource)) {
                                bundle.putString("gad_source", gadSource)
                            }
                            // `gclid` is always put, even when empty, while `gbraid` and
                            // `gad_source` are added only when non-empty; the campaign event is
                            // logged before persisting, so it is sent even if saving fails.
                            bundle.putString("gclid", gclid)
                            bundle.putString("_cis", "ddp")
                            service.eventLogger.logEvent("auto", "_cmp", bundle)
                            if (TextUtils.isEmpty(deepLink)) {
                                return
                            }
                            try {
                                // Mode 0 opens private preferences; `commit` writes synchronously,
                                // and a false result returns before any broadcast.
                                val edit = context.getSharedPreferences(
                                    "google.analytics.deferred.deeplink.prefs",
                                    0
                                ).edit()
                                edit.putString("deeplink", deepLink)
                                // The double is stored as its raw long bits so it can be restored
                                // exactly with `longBitsToDouble`.
                                edit.putLong(
                                    "timestamp",
                                    java.lang.Double.doubleToRawLongBits(timestamp)
                                )
                                if (!edit.commit()) {
                                    return
                                }
                            } catch (e: RuntimeException) {
                                val checkerLog = (checker.service as MeasurementService).log
                                MeasurementService.ensureLogReady(checkerLog)
                                checkerLog.errorChannel.logError(e, "Failed to persist Deferred Deep Link. exception")
                                return
                            }
                            val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                            val broadcastContext = checkerService.context
                            // Below API 34 a plain broadcast is sent; from 34 on it goes through
                            // the `a_2` helpers with a basic BroadcastOptions bundle.
                            if (Build.VERSION.SDK_INT < 34) {
                                broadcastContext.sendBroadcast(intent)
                                return
                            }
                            a_2.n(broadcastContext, intent, a_2.e(BroadcastOptions.makeBasic()).toBundle())
                            return
                        }
                    }
                    // Reached when no activity resolves the deep link.
                    MeasurementService.ensureLogReady(log)
                    log.warnChannel.logWithThreeArgs(
                        "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                        gclid, gbraid, deepLink
                    )
                    return
                } catch (e: JSONException) {
                    MeasurementService.ensureLogReady(log)
                    log.errorChannel.logError(e, "Failed to parse the Deferred Deep Link response. exception")
                }
                return
            }
        }
        MeasurementService.ensureLogReady(log)
        log.infoChannel.log("Deferred Deep Link response empty.")
    }

    /**
     * Fails the suspended call with the given throwable.
     */
    override fun resumeWithException(call: Call, th: Throwable) {
        (o as Continuation<Any?>).resumeWith(
            Result.failure(th)
        )
    }

    /**
     * Under the session lock each held surface loses one use and the list is then cleared, so a
     * repeat call finds null and skips it. Outside that lock the quirk and repository are notified
     * before the session is removed from the repository's set under the repository lock.
     */
    override fun release(th: Throwable?) {
        val session = (o as SynchronizedSession)
        synchronized(session.lock) {
            val list = session.heldSurfaces
            if (list != null) {
                val iterator = (list as List<DeferrableSurface>).iterator()

                while (true) {
                    val surface: DeferrableSurface
                    if (!iterator.hasNext()) {
                        session.heldSurfaces = null
                        break
                    }

                    surface = iterator.next()
                    surface.decrementUseCount()
                }
            }
        }

        session.sessionQuirk.onSessionEnd()
        val repository = session.repository
        repository.onClosed(session)
        synchronized(repository.lock) {
            (repository.items as LinkedHashSet<Any?>).remove(session)
        }
    }

    /**
     * A successful response with a body resumes with the body. A successful one with a null body
     * fails with NullResponseException naming the service and method from the request's Invocation
     * tag. Any unsuccessful response fails with HttpException.
     */
    override fun onResponse(call: Call, response: Response) {
        val continuation = o as Continuation<Any?>
        if (response.raw.isSuccessful()) {
            val body = response.body
            if (body != null) {
                continuation.resumeWith(Result.success(body))
                return
            }

            val request = call.request()
            val type = Invocation::class.java.cast((request.items as Map<Any?, Any?>)[Invocation::class.java])

            val invocation = type!!
            val method = invocation.method
            continuation.resumeWith(
                Result.failure(NullResponseException(
                    "Response from ${invocation.service.name}.${method.name} was null but response body type was declared as non-null"
                ))
            )
            return
        }

        continuation.resumeWith(
            Result.failure(HttpException(response))
        )
    }

    override fun onError(exception: Exception?) {
        (o as CountDownLatch).countDown()
    }

    override fun getSession(): MutableConfig {
        return o as MutableConfig
    }

    /**
     * Tag 4 builds a new Repository on every call from the DataSource held inside the nested
     * wrapper; every other tag returns the payload unchanged.
     */
    override fun get(): Any? {
        return when (t) {
            4 -> Repository((o as TypedWrapper).o as DataSource)
            else -> o
        }
    }

    /**
     * Tag 19 ignores success; any other tag needs a latch payload to count down.
     */
    override fun onSuccess(obj: Any?) {
        when (t) {
            19 -> {}
            else -> (o as CountDownLatch).countDown()
        }
    }

    /**
     * Tries every subset of `features` from `index` onward, always including the current feature
     * before excluding it, and returns the first Resolved group. For [A, B] the order is {A,B},
     * {A}, {B}, {}, so up to 2^n groups may be checked.
     */
    fun resolveFeatureGroup(
        request: FeatureRequest,
        features: ArrayList<*>,
        index: Int,
        selected: List<Any?>
    ): ResolveResult {
        if (index >= features.size) {
            // `Set + List` yields an insertion-ordered set, so a feature that is both required and
            // selected appears once.
            val set = (request.requiredFeatures as Set<Any?>) + selected
            Logger.debug(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = " + set + ", useCases = " + (request.useCases as List<*>)
            )
            val cameraInfo = o as CameraInfoInternal
            val featureGroup = FeatureGroup(set)
            val iterator = set.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    try {
                        // Runs only after each feature passed its own support check; validation
                        // errors and camera query failures are logged and treated as unsupported.
                        FeatureGroupValidator.validate(cameraInfo, request, featureGroup)
                    } catch (e: IllegalArgumentException) {
                        Logger.error("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                        break
                    } catch (e: CameraQueryException) {
                        Logger.error("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                        break
                    }
                    return Resolved(FeatureGroup(set))
                }
                val feature = iterator.next() as Feature
                if (!feature.isSupported(cameraInfo, request)) {
                    Logger.debug("CameraInfoInternal", feature.toString() + " is not supported.")
                    break
                }
            }
            return Unsupported.INSTANCE
        }
        val next = index + 1
        val result = resolveFeatureGroup(request, features, next, selected + features[index])
        if (result is Resolved) {
            return result
        }
        return resolveFeatureGroup(request, features, next, selected)
    }

    /**
     * Under its lock the pending value is taken and cleared at once; the current value is
     * reapplied only when the taken value differs from it, and a null pending value does nothing.
     */
    fun clearPendingValue() {
        val useCase = o as CaptureUseCase
        synchronized(useCase.pendingValue) {
            val andSet = useCase.pendingValue.getAndSet(null) as Int?
            if (andSet != null) {
                if (andSet != useCase.getCurrentValue()) {
                    useCase.applyCurrentValue()
                }
                return
            }
        }
    }

}
