/*
 * A multi-purpose adapter that implements many callback, factory and builder interfaces at once,
 * where the constructor's type code and the mutable value decide which role an instance plays.
 * Each interface method casts value to the one class it needs and forwards the call to it, so an
 * instance only works for the methods that match what its constructor stored. The secondary
 * constructors delegate with a null value and then pick the object for their role, sometimes by
 * API level. onFailure, onSuccess and get also branch on type. A companion holds one lazily built
 * shared instance that carries detector state.
 */
package app.engine

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.gms.tasks.Task
import com.megvii.action.fmp.liveness.lib.jni.MegActionLiveDetector
import com.megvii.meglive_sdk.i.a0_2

import accessibility.ViewCommand
import api.ApiClient
import api.ListenerRegistration
import apiclient.ApiBase
import apiclient.ConnectionFailureHandler
import app.async.ApiListener
import app.async.ApiManager
import app.async.ListenerKey
import app.async.ListenerRemoval
import app.async.QueuedRequest
import app.callback.StatusCallback
import app.camera.CameraSession
import app.camera.SessionStates
import app.telnoto.EventInterceptor
import app.telnoto.MeasurementLog
import app.telnoto.MeasurementRuntime
import app.telnoto.MeasurementService
import camquirks.Camera2Quirks
import compat.CompatHolder
import compat.ConnectionFailedListener
import completion.ResultCompleter
import concurrent.PendingResult
import coroutines.TaskContinuation
import deps.ComponentPair
import events.EventStore
import factory.InstanceFactory
import functions.Mapper
import futures.AsyncTransform
import futures.Futures
import futures.ResultCallback
import holders.ListenerSlot
import http.Observer
import http.Outcome
import http.Promise
import http.Request
import inject.InstanceSource
import inputcontent.InputContentApi25
import liveness.DetectorState
import loader.DirectLoader
import loader.DrawableSource
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceLoader
import nfc.NfcVerifyFragment
import panel.PanelState
import persistence.EventSchema
import pool.ConnectionPoolImpl
import provision.ValueProvider
import quirks.CoreQuirks
import runtime.RuntimeModule
import scheduler.TaskScheduler
import sessionbase.SessionCompatBase
import sessioncompat.HandlerExecutor
import sessioncompat.SessionCompatApi28
import status.StatusResult
import sync.ListenerState
import tasks.TaskCompleteListener
import tasks.TaskSource
import ui.holder.CacheStore
import util.CameraLog
import util.DrawableLoader
import viewcompat.ContentBuilder
import viewcompat.ContentInfoApi
import viewcompat.ContentPayload

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

/**
 * type is fixed, but value is a var because every secondary constructor first passes null and then
 * assigns the real target, and getInstance replaces it afterwards.
 */
class TaskDispatcher(
    @JvmField val type: Int,
    @JvmField var value: Any?,
) : ConnectionFailedListener, ContentBuilder, ResultCallback, TaskCompleteListener, ViewCommand, Observer,
    AsyncTransform, InstanceFactory, ValueProvider, LoaderFactory, DrawableSource,
    ApiListener, NfcVerifyFragment,
    EventInterceptor {

    /**
     * Leaves value null, so the caller must assign value before any interface method runs.
     */
    constructor(type: Int, immutable: Boolean) : this(type, null as Any?)

    /**
     * Fixes the type at 20 and uses the given cache store, possibly null, as the value.
     */
    constructor(
        context: Context,
        logger: StatusCallback,
        cacheStore: CacheStore?,
    ) : this(20, cacheStore)

    /**
     * Chooses the value from the type code: 14 and 24 look up camera quirks, 16 makes a concurrent
     * map, 18 makes a pool on the shared scheduler, and any other code makes an empty HashMap.
     */
    constructor(type: Int) : this(type, null as Any?) {
        value = when (type) {
            // The registry lookup can give null, and mergedJpegBytes then returns the full array
            // length.
            14 -> CoreQuirks.registry.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?

            16 -> ConcurrentHashMap<Any, Any>(16)

            18 -> ConnectionPoolImpl(TaskScheduler.shared)

            24 -> Camera2Quirks.registry.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?

            else -> HashMap<Any, Any>()
        }
    }

    /**
     * On API 28 and later the compat session gets no executor, while older levels wrap the handler
     * in a HandlerExecutor.
     */
    constructor(session: CameraCaptureSession?, handler: Handler?) : this(22, null as Any?) {
        value = if (Build.VERSION.SDK_INT >= 28) {
            SessionCompatApi28(session, null)
        } else {
            SessionCompatBase(session, HandlerExecutor(handler))
        }
    }

    /**
     * API 25 and later use the platform-backed holder; older levels keep the three values in a
     * CompatHolder.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(4, null as Any?) {
        value = if (Build.VERSION.SDK_INT >= 25) {
            InputContentApi25(contentUri, description, linkUri)
        } else {
            CompatHolder(contentUri, description, linkUri, 2)
        }
    }

    /**
     * The builder stored here is the ContentInfo.Builder that setUri, setFlags, setExtras and
     * build cast value back to.
     */
    constructor(clipData: ClipData?, source: Int) : this(2, null as Any?) {
        value = ContentInfoApi.createBuilder(clipData, source)
    }

    override fun onFailure(t: Throwable) {
        when (type) {
            // For type 5, only a timeout fails the completer; any other failure completes it with
            // an empty list.
            5 -> {
                val completer = value as ResultCompleter
                if (t is TimeoutException) {
                    completer.setException(t)
                } else {
                    completer.set(Collections.EMPTY_LIST)
                }
            }

            else -> {
                // Holding the session lock keeps the opener stop, the state read and the close in
                // one step with respect to other code that locks it.
                synchronized((value as CameraSession).sessionLock) {
                    (value as CameraSession).sessionOpener.stop()
                    val ordinal = SessionStates.ordinalOf((value as CameraSession).state)
                    // Only states with ordinal 4, 5 or 6 lead to the close, and a cancellation
                    // never does, so a cancelled open is not logged as a failure.
                    if ((ordinal == 4 || ordinal == 5 || ordinal == 6) && t !is CancellationException) {
                        CameraLog.log(
                            "CaptureSession",
                            "Opening session with fail " + SessionStates.nameOf((value as CameraSession).state),
                            t
                        )
                        (value as CameraSession).finishClose()
                    }
                }
            }
        }
    }

    /**
     * Pairs with complete2: the same Promise ends exceptionally here or normally there.
     */
    override fun onError(call: Request?, error: Throwable?) {
        (value as Promise).completeExceptionally(error)
    }

    override val drawableType: Class<*>
        get() = Drawable::class.java

    /**
     * The mapping runs right away on the calling thread, and its result is wrapped in an already
     * completed future.
     */
    override fun apply(input: Any?): PendingResult {
        return Futures.immediateFuture((value as Mapper).map(input))
    }

    override fun setUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun build(): ContentPayload {
        // Wraps the platform ContentInfo from the builder twice, first in the platform payload and
        // then in the shared ContentPayload type.
        return ContentPayload(PlatformContentPayload((value as ContentInfo.Builder).build()))
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(value as ContentInfo.Builder, flags)
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            5 -> {
                // Copying into a new ArrayList means later changes to the incoming list do not
                // reach the completed result.
                val list = result as List<*>
                val copy = ArrayList<Any?>(list)
                (value as ResultCompleter).set(copy)
            }

            else -> {
                result as Void?
            }
        }
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        (value as ConnectionFailureHandler).onConnectionFailed(result)
    }

    override val streamProperties: Any
        get() {
            val pair = value as ComponentPair
            // Builds a new RuntimeModule on every read, from the pair's first item as the event
            // store and its second item as the holder.
            return RuntimeModule(pair.first as EventStore, pair.second as CompatHolder)
        }

    override fun get(): Any? {
        return when (type) {
            // For type 13, value itself is the provided instance; any other type builds a fresh
            // EventSchema from the source's context on each call.
            13 -> value

            else -> {
                val context = (value as InstanceSource).get() as Context
                val intValue = EventSchema.schemaVersion
                EventSchema(intValue, context, "com.google.android.datatransport.events")
            }
        }
    }

    override fun onResult(result: Any?) {
        result as StatusResult?
        val state: ListenerState = (value as ListenerRegistration).state
        // The pending flag is cleared and the key is read under the state's lock, so the removal
        // below uses a consistent snapshot.
        val key = synchronized(state) {
            state.pending = false
            (state.slot as ListenerSlot).key as ListenerKey?
        }
        // A null key means nothing was registered, so no removal request is queued.
        if (key != null) {
            val client: ApiBase = state.client as ApiClient
            val manager: ApiManager = client.manager
            val taskSource = TaskSource()
            manager.prepareTask(taskSource, 2441, client)
            val removal = ListenerRemoval(key, taskSource)
            val counter: AtomicInteger = manager.requestCounter
            // The request records the manager's counter value at this moment, read with get
            // without incrementing it.
            val request = QueuedRequest(removal, counter.get(), client)
            val handler: Handler = manager.handler
            handler.sendMessage(handler.obtainMessage(13, request))
        }
    }

    /**
     * Connects a Task to a coroutine continuation so the continuation resumes exactly once.
     */
    override fun onComplete(task: Task<*>) {
        @Suppress("UNCHECKED_CAST")
        val continuation = value as TaskContinuation<Any?>
        val exception = task.exception
        // The exception is checked first, so a failed task always resumes with failure, even if it
        // is also cancelled.
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(Result.success(task.result))
            return
        }
        continuation.resumeWith(Result.failure(exception))
    }

    /**
     * Returns the offset just past the end-of-image marker that closes the first scan,
     * or the array length when the quirk does not apply or no such marker is found.
     */
    fun mergedJpegBytes(jpegBytes: ByteArray): Int {
        // Because && binds tighter than ||, the check is: a quirk exists and (brand is Samsung
        // with a listed model, or the static check passes, or the array exceeds 10000000 bytes).
        // For example, a 12 MB JPEG from any brand is scanned whenever the quirk is present.
        if ((value as LargeJpegImageQuirk?) != null && ("Samsung".equals(Build.BRAND, ignoreCase = true)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.b()
                    || jpegBytes.size > 10000000)
        ) {
            // Starts after the first two bytes and walks segment headers, each made of -1, a
            // marker byte and a two-byte big-endian length.
            var markerIndex = 2
            var end = -1
            // Four bytes are needed to read a marker and its length; anything shorter, or a byte
            // that is not -1, ends the walk with no end found.
            scan@ while (markerIndex + 4 <= jpegBytes.size) {
                if (jpegBytes[markerIndex] != (-1).toByte()) {
                    break
                }
                var scanIndex = markerIndex + 2
                // For example, length bytes 0x00 and 0x10 give 16, so a segment at index 2 moves
                // the walk to 2 + 16 + 2 = 20, since the length covers itself but not the marker
                // pair.
                val segmentLength = ((jpegBytes[scanIndex].toInt() and 0xff) shl 8) or
                        (jpegBytes[markerIndex + 3].toInt() and 0xff)
                // At a marker whose second byte is -38, the bytes are scanned one at a time for
                // the pair -1, -39, and the result is the index just after that pair.
                if (jpegBytes[markerIndex + 1] == (-38).toByte()) {
                    while (scanIndex + 2 <= jpegBytes.size) {
                        if (jpegBytes[scanIndex] == (-1).toByte() && jpegBytes[scanIndex + 1] == (-39).toByte()) {
                            end = scanIndex + 2
                            break@scan
                        }
                        scanIndex++
                    }
                    break
                }
                markerIndex += segmentLength + 2
            }
            if (end != -1) {
                return end
            }
            return jpegBytes.size
        }
        return jpegBytes.size
    }

    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val helper = value as q1_2
        // Moves to the page after the current one, but only when the pager's flag allows it; the
        // call always reports success.
        val item = pager.currentItem + 1
        val target = helper.e as ViewPager2
        if (target.q) {
            target.b(item)
        }
        return true
    }

    /**
     * The view is hidden only when it is attached to a parent, but the panel mode is reset to 0 in
     * either case.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (value as PanelState).setMode(0)
    }

    override fun createLoader(registry: LoaderRegistry?): ResourceLoader {
        return DirectLoader(value as Context, this)
    }

    /**
     * The stored context is passed as both of the first two arguments.
     */
    override fun open(resourceId: Int, theme: Resources.Theme?, resources: Resources?): Any? {
        val context = value as Context
        return DrawableLoader.load(context, context, resourceId, theme)
    }

    override fun close(data: Any?) {
        data as Drawable?
    }

    override fun complete2(call: Request?, response: Outcome?) {
        (value as Promise).complete(response)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(value as ContentInfo.Builder, extras)
    }

    override fun onEvent(appId: String?, name: String?, params: Bundle?) {
        val service = value as MeasurementService
        // An empty or null appId is never scheduled; at most a message is written to the runtime
        // log, and nothing happens when the runtime is null.
        if (TextUtils.isEmpty(appId)) {
            val runtime: MeasurementRuntime? = service.runtime
            if (runtime != null) {
                val log: MeasurementLog = runtime.logger
                MeasurementRuntime.checkInitialized(log)
                log.channel.log(name, "AppId not known when logging event")
            }
            return
        }
        service.scheduler().post(a0_2(this, appId, name, params))
    }

    companion object {
        @JvmField
        var instance: TaskDispatcher? = null

        /**
         * Lazily creates the single shared dispatcher under the class lock, so concurrent first
         * calls build it only once. Because instance is a public mutable field, code that writes
         * it directly skips this lock.
         */
        @JvmStatic
        fun getInstance(): TaskDispatcher? {
            synchronized(TaskDispatcher::class.java) {
                if (instance == null) {
                    val dispatcher = TaskDispatcher(0, false)
                    // The detector state starts with a zero start time and a new detector before
                    // it becomes the dispatcher's value.
                    val detectorState = DetectorState(0)
                    detectorState.startTime = 0L
                    detectorState.detector = MegActionLiveDetector()
                    dispatcher.value = detectorState
                    instance = dispatcher
                }
                return instance
            }
        }
    }
}
