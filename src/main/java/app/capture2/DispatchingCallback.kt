/*
 * Routes many unrelated callback interfaces through one class. Each instance carries an integer
 * kind and two captured objects, and each interface method casts first and second to the types its
 * branch expects, then forwards to them. Camera branches wrap sessions, surfaces and renderers in
 * futures or completer-driven work. Persistence branches run SQL against an event store's
 * database. Other branches build component values, chain event handlers, release analyzed images
 * and spread window insets over a dialog's bar and root view. The kind chosen at construction must
 * match the method later called, or the casts throw ClassCastException.
 */
package app.capture2

import analysis.FrameAnalyzer
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Surface
import android.view.View
import camera.Analyzer
import camera.CameraControl
import camera.CameraImage
import camera.CameraRuntime
import camera.CloseableImage
import camera.DynamicRange
import camera.ImageFrame
import camera.InitTask
import camera.SafeCloseImageReader
import camera.SurfaceRequest
import camera.TransformationInfo
import camera.TransformationInfoListener
import camera2.CaptureResultCallback
import camera2.CaptureSession
import camera2.CaptureTaskRunner
import camera2.RestrictedContainer
import camera2.SyncCaptureSession
import camera2.ZoomControl
import cameraimpl.CaptureCallbackRegistry
import cameraimpl.CaptureConfig
import cameraimpl.CaptureRequestHandler
import cameraimpl.DeferrableSurface
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageReaderProxy
import cameraimpl.ImmediateSurface
import cameraimpl.SurfaceClosedException
import cancellation.CancelListener
import capture.CaptureProcessor
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import completion.TaskCompletionListener
import components.Component
import components.ComponentContainer
import app.lanrotor.handlers.ComponentFactory
import concurrent.Completer
import concurrent.PendingFuture
import concurrent.Resolver
import coordination.CaptureCoordinator
import dialogs.InsetDialog
import effects.EffectRenderer
import events.EventHandler
import events.HandlerEvent
import executors.CameraExecutors
import executors.FutureAdapter
import futures.AsyncFunction
import futures.Futures
import futures.ImmediateFuture
import futures.TimeoutResolver
import graphics.InsetValues
import handlers.InfoExtractor
import holders.ProcessorHolder
import imagereader.MetadataImageReader
import insets.InsetsListener
import insets.WindowInsetsWrapper
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import listenable.ListenableFuture
import logging.Logger
import metrics.DropReason
import opengl.GlUtils
import opengl.InputFormat
import persistence.DatabaseFunction
import persistence.Metadata
import persistence.PersistedEvent
import persistence.SQLiteEventStore
import preview.TextureViewImpl
import priority.Priority
import processing.ResultForwarder
import processing.SnapshotRequest
import processing.SurfaceProcessor
import scheduling.Uploader
import synchronization.CriticalSection
import vn.renrirex.ekyc.capture.fragment.mrz.MrzTextAnalyzer
import vn.renrirex.ekyc.internal_camera.service.CameraServiceImpl
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import zoom.ZoomState

/**
 * Shared callback for many interfaces; [kind] selects the behaviour and how [first] and [second] are used.
 */
class DispatchingCallback : ComponentFactory, ImageAvailableListener, EventHandler, CancelListener,
    TransformationInfoListener, Resolver, CriticalSection, DatabaseFunction, TaskCompletionListener,
    AsyncFunction, Analyzer, InsetsListener {
    /**
     * Selects the branch inside methods that switch on it; each switch sends every unlisted kind
     * to its else branch, and methods without a switch ignore it.
     */
    val kind: Int
    /**
     * Its type depends on kind; kind 10 holds the SQL statement here, while the default transform
     * branch expects the event store in this slot.
     */
    val first: Any
    /**
     * Paired with first per kind, e.g. a DynamicRange for kinds 6 and 7 or an AtomicReference for
     * kind 14.
     */
    val second: Any

    /**
     * The caller must pair kind with objects of the types that the matching branch casts to;
     * nothing is checked here.
     */
    constructor(kind: Int, first: Any, second: Any) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The coordinator is not stored; kind 22 leads attachCompleter to register a capture-result
     * callback and append it to callbackTasks.
     */
    constructor(
        coordinator: CaptureCoordinator,
        cameraControl: CameraControl,
        callbackTasks: ArrayList<Any?>
    ) {
        kind = 22
        first = cameraControl
        second = callbackTasks
    }

    /**
     * Kind 6 makes attachCompleter schedule renderer setup on the surface processor with this
     * dynamic range.
     */
    constructor(surfaceProcessor: SurfaceProcessor,
                dynamicRange: DynamicRange
    ) {
        kind = 6
        first = surfaceProcessor
        second = dynamicRange
    }

    /**
     * Kind 7 is the same setup as kind 6, run on an effect renderer instead.
     */
    constructor(effectRenderer: EffectRenderer,
                dynamicRange: DynamicRange
    ) {
        kind = 7
        first = effectRenderer
        second = dynamicRange
    }


    /**
     * The order is swapped against the default transform branch: the statement goes to first and
     * the store to second, as kind 10 expects.
     */
    constructor(eventStore: SQLiteEventStore, statement: String) {
        kind = 10
        second = eventStore
        first = statement
    }

    /**
     * YUV input is chosen only when the request's range is 10-bit HDR and the info has a camera
     * transform; an HDR range without a camera transform still yields DEFAULT.
     */
    override fun onTransformationInfoUpdate(info: TransformationInfo) {
        val surfaceProcessor = first as SurfaceProcessor
        val surfaceRequest = second as SurfaceRequest
        val newFormat =
            if (surfaceRequest.dynamicRange.is10BitHdr() && info.hasCameraTransform) InputFormat.YUV else InputFormat.DEFAULT
        val renderer = surfaceProcessor.renderer
        // Both checks run before the renderer's programs are touched, so a call from the wrong
        // thread or before init fails here instead of inside GL calls.
        GlUtils.checkInitialized(renderer.initialized, true)
        GlUtils.checkGlThread(renderer.glThread)
        // Programs are rebuilt only on a real format change, so repeated transformation updates
        // with the same format cost no shader recompilation.
        if (renderer.inputFormat != newFormat) {
            renderer.inputFormat = newFormat
            renderer.createPrograms(renderer.shaderProvider)
        }
    }

    /**
     * Hands the frame to the static handler together with the service and step captured at
     * construction.
     */
    override fun analyze(image: ImageFrame) {
        val cameraService = first as CameraServiceImpl
        val sdkStep = second as SDKStep
        CameraServiceImpl.handleAnalyzedImage(cameraService, sdkStep, image as CameraImage)
    }

    override fun apply(input: Any?): ListenableFuture {
        when (kind) {
            13 -> {
                val session = first as CaptureSession
                val surface: DeferrableSurface = second as ImmediateSurface
                // The session is closed before its surface, and the caller waits on the session's
                // release future, not on the surface.
                session.closeSession()
                surface.close()
                return session.releaseFuture()
            }

            15 -> {
                val taskRunner = first as CaptureTaskRunner
                val source = second as PendingFuture
                // 3 seconds become 3000 ms for the timeout.
                val timeoutMillis = TimeUnit.SECONDS.toMillis(3L)
                val scheduler: ScheduledExecutorService = taskRunner.scheduler
                // The source future is raced against a 3000 ms timeout on the task runner's
                // scheduler.
                return FutureAdapter.getFuture(TimeoutResolver(source, scheduler, timeoutMillis, 0))
            }

            16 -> {
                val session = first as SyncCaptureSession
                val deferrableSurfaces = second as ArrayList<*>
                // The input holds one resolved surface per deferrable surface, in the same order;
                // a null entry marks one that could not be obtained.
                val list = input as List<*>
                Logger.debug("SyncCaptureSessionBase", "[$session] getSurface done with results: $list")
                val future: ImmediateFuture
                // An empty list fails with IllegalArgumentException, because a session cannot open
                // without surfaces.
                if (list.isEmpty()) {
                    future = ImmediateFuture(1, IllegalArgumentException("Unable to open capture session without surfaces"))
                } else if (list.contains(null)) {
                    future = ImmediateFuture(
                        1,
                        SurfaceClosedException("Surface closed", deferrableSurfaces[list.indexOf(null)] as DeferrableSurface)
                    )
                } else {
                    future = Futures.immediateFuture(list)
                }
                return future
            }

            else -> {
                // The default branch reads JPEG quality and rotation from the first capture config
                // only, with 100 and 0 as fallbacks; an empty list throws
                // IndexOutOfBoundsException.
                val requestHandler = first as CaptureRequestHandler
                val captureConfigs = second as ArrayList<*>
                val processorHolder = requestHandler.processorHolder as ProcessorHolder
                val qualityConfig = (captureConfigs[0] as CaptureConfig).config
                var quality: Any? = 100
                try {
                    // retrieveOption throws IllegalArgumentException when the option is absent;
                    // the catch keeps the fallback of 100.
                    quality = qualityConfig.retrieveOption(CaptureConfig.JPEG_QUALITY)
                } catch (e: IllegalArgumentException) {
                }
                val qualityValue = quality as Int?
                Objects.requireNonNull(qualityValue)
                // A null value stored under the option fails the requireNonNull above with a
                // NullPointerException.
                val jpegQuality: Int = qualityValue!!
                val rotationConfig = (captureConfigs[0] as CaptureConfig).config
                var rotation: Any? = 0
                try {
                    // As with quality, a missing rotation option leaves the fallback of 0 degrees.
                    rotation = rotationConfig.retrieveOption(CaptureConfig.ROTATION_DEGREES)
                } catch (e: IllegalArgumentException) {
                }
                val rotationValue = rotation as Int?
                Objects.requireNonNull(rotationValue)
                val rotationDegrees: Int = rotationValue!!
                // The pipeline is null until processing is set up; a picture taken before then
                // gets a failed future instead of an exception.
                val pipeline = (processorHolder.processor as CaptureProcessor).pipeline
                val result: ListenableFuture
                if (pipeline != null) {
                    val surfaceProcessor = pipeline.surfaceProcessor as SurfaceProcessor
                    // nonCancellationPropagating means cancelling the returned future leaves the
                    // underlying snapshot future running.
                    result = Futures.nonCancellationPropagating(
                        FutureAdapter.getFuture(SnapshotRequest(jpegQuality, surfaceProcessor, rotationDegrees))
                    )
                } else {
                    result = ImmediateFuture(1, Exception("Failed to take picture: pipeline is not ready."))
                }
                return result
            }
        }
    }


    override fun transform(input: Any?): Any? {
        when (kind) {
            10 -> {
                val database = input as SQLiteDatabase
                val eventStore = second as SQLiteEventStore
                // The caller's statement runs first, then the purge of events that reached the
                // retry limit.
                database.compileStatement(first as String).execute()
                database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                    .use { cursor ->
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            eventStore.recordLogEventDropped(
                                count.toLong(),
                                DropReason.MAX_RETRIES_REACHED,
                                transportName
                            )
                        }
                    }
                // Uses the same threshold of 16 as the counting query, so exactly the counted rows
                // are removed.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }

            else -> {
                // The default branch fills one batch of up to loadBatchSize events, first for the
                // context's own priority, then topped up from the other priorities in
                // Priority.values() order.
                val database = input as SQLiteDatabase
                val eventStore = first as SQLiteEventStore
                val transportContext = second as transport.TransportContext

                val config = eventStore.config
                val batch = eventStore.loadEvents(database, transportContext, config.loadBatchSize)
                for (priority in Priority.values()) {
                    if(priority == transportContext.priority)
                    {
                        continue
                    }
                    // Example: loadBatchSize 200 with 150 loaded leaves 50 for the next priority;
                    // once the remainder reaches 0 the loop breaks.
                    val limit = config.loadBatchSize - batch.size
                    if (limit <= 0) break
                    batch.addAll(eventStore.loadEvents(database, transportContext.withPriority(priority), limit))
                }

                // Find the metadata for the remaining events.
                val metadataById = HashMap<Long, HashSet<Metadata>>()
                // Builds the filter from the batch ids joined by commas with no trailing comma,
                // e.g. ids 3, 7, 9 give "event_id IN (3,7,9)".
                val idBuilder = StringBuilder("event_id IN (")
                for (i in 0 until batch.size) {
                    idBuilder.append((batch[i] as PersistedEvent).id)
                    if (i < batch.size - 1) idBuilder.append(',')
                }
                idBuilder.append(')')
                database.query(
                    "event_metadata",
                    arrayOf("event_id", "name", "value"),
                    idBuilder.toString(), null, null, null, null
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(0)
                        val metadata =
                            Metadata(cursor.getString(1), cursor.getString(2))
                        // Metadata is grouped per event id in a set, so duplicate name/value pairs
                        // for one event collapse into one.
                        metadataById.getOrPut(id) { HashSet() }.add(metadata)
                    }
                }

                // Populate the metadata fields of the remaining events.
                for (i in batch.indices) {
                    val event =
                        batch[i] as PersistedEvent
                    val id = event.id
                    // Events without metadata rows stay as loaded; the others are replaced by a
                    // rebuilt event that keeps the same id and context.
                    if (metadataById.containsKey(id)) {
                        val builder = event.event.toBuilder()
                        for (metadata in metadataById[id]!!) {
                            builder.addMetadata(metadata.name, metadata.value)
                        }
                        batch[i] = PersistedEvent(
                            id,
                            event.context,
                            builder.build()
                        )
                    }
                }
                // The combined batch can span several priorities, though every entry shares the
                // transport context's other fields.
                return batch
            }
        }
    }


    /**
     * Each event reaches the previous handler before the new one, so handlers run in the order
     * they were chained.
     */
    override fun handle(event: HandlerEvent) {
        val prevCallback = first as EventHandler
        val newCallback = second as EventHandler
        prevCallback.handle(event)
        newCallback.handle(event)
    }

    override fun create(container: ComponentContainer): Any? {
        when (kind) {
            0 -> {
                val libraryName = first as String
                val extractor = second as InfoExtractor
                val libraryVersion: String
                // The Context comes from the container, so this branch needs Context to be
                // registered there.
                val context = (container as RestrictedContainer).get(Context::class.java) as Context
                when (extractor.kind) {
                    11 -> {
                        val appInfo = context.applicationInfo
                        // A null applicationInfo gives an empty string instead of failing.
                        libraryVersion = appInfo?.targetSdkVersion?.toString() ?: ""
                    }

                    12 -> {
                        val appInfo = context.applicationInfo
                        libraryVersion = appInfo?.minSdkVersion?.toString() ?: ""
                    }

                    // The first matching feature wins, in the order tv, watch, auto; embedded is
                    // checked only on API level O and above, and no match gives "".
                    13 -> {
                        val sdkVersion = Build.VERSION.SDK_INT
                        libraryVersion = when {
                            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
                            context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
                            context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
                            sdkVersion >= Build.VERSION_CODES.O && context.packageManager
                                .hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"

                            else -> ""
                        }
                    }

                    else -> {
                        // Get the package name of the installer.
                        val packageName = context.packageName
                        // A null installer yields an empty string; otherwise the installer name is
                        // passed through FirebaseCommonRegistrar.a.
                        val installerPackageName = context.packageManager.getInstallerPackageName(packageName)
                        libraryVersion =
                            if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                // Pairs the captured library name with the value derived above.
                return LibraryVersion(libraryName, libraryVersion)
            }

            else -> {
                // The default branch wraps the component's own factory in a trace section named
                // after the component.
                val name = first as String
                val component = second as Component
                try {
                    Trace.beginSection(name)
                    return component.factory.create(container)
                } finally {
                    // Runs in finally, so the section is closed even when the factory throws and
                    // the trace stays balanced.
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Both branches run against an uploader's store and return null.
     */
    override fun execute(): Any? {
        when (kind) {
            8 -> {
                val uploader = first as Uploader
                val eventIds = second as Iterable<*>

                val eventStore = uploader.eventStore as SQLiteEventStore

                val iterator = eventIds.iterator()
                // The DELETE runs only when there is at least one id, so an empty iterable issues
                // no SQL.
                if (iterator.hasNext()) {
                    val query = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(eventIds)
                    eventStore.getDatabase().compileStatement(query).execute()
                }
                return null
            }

            else -> {
                // Each map entry records one drop as INVALID_PAYLOD, with the key as transport
                // name and the Int value as count.
                val uploader = first as Uploader
                val map = second as HashMap<*, *>
                for (entry in map.entries) {
                    (uploader.healthMetricsStore as SQLiteEventStore).recordLogEventDropped(
                        (entry.value as Int).toLong(),
                        DropReason.INVALID_PAYLOD,
                        entry.key as String
                    )
                }
                return null
            }
        }
    }

    /**
     * The reader passed in is ignored; the listener is given the captured wrapper reader, so it
     * sees the wrapper and not the inner reader.
     */
    override fun onImageAvailable(reader: ImageReaderProxy) {
        when (kind) {
            1 -> {
                val imageReader = first as MetadataImageReader
                val listener = second as ImageAvailableListener
                listener.onImageAvailable(imageReader)
            }

            else -> {
                val imageReader = first as SafeCloseImageReader
                val listener = second as ImageAvailableListener
                listener.onImageAvailable(imageReader)
            }
        }
    }

    override fun onTaskComplete(task: Task<*>) {
        when (kind) {
            12 -> {
                // Reset the analyzer and release the resources
                val analyzer = first as FrameAnalyzer
                val image: CloseableImage = second as CameraImage
                (analyzer.processing as AtomicBoolean).set(false)
                image.close()
            }

            else -> {
                val analyzer = first as MrzTextAnalyzer
                val image = second as ImageFrame
                // The recognition task's result and the frame both go to the analyzer's static
                // handler.
                MrzTextAnalyzer.onRecognitionComplete(analyzer, image, task)
            }
        }
    }

    /**
     * Each branch hands the completer to work that completes it later and returns a label
     * describing the pending operation.
     */
    override fun attachCompleter(completer: Completer): Any {
        when (kind) {
            6 -> {
                val surfaceProcessor = first as SurfaceProcessor
                val dynamicRange = second as DynamicRange
                surfaceProcessor.executeSafely(
                    androidx.fragment.app.l_2(surfaceProcessor, dynamicRange, completer),
                    com.google.firebase.crashlytics.internal.concurrency.c_2(2)
                )
                // The setup runs through executeSafely with the completer, so the future resolves
                // when that task finishes.
                return "Init GlRenderer"
            }

            7 -> {
                val effectRenderer = first as EffectRenderer
                val dynamicRange = second as DynamicRange
                effectRenderer.executeSafely(
                    androidx.fragment.app.l_2(effectRenderer, dynamicRange, completer),
                    com.google.firebase.crashlytics.internal.concurrency.c_2(2)
                )
                return "Init GlRenderer"
            }

            14 -> {
                val taskRunner = first as CaptureTaskRunner
                val reference = second as AtomicReference<*>
                // The flash-start work is posted to the main thread; the completer resolves from
                // there.
                CameraExecutors.mainThreadExecutor()
                    .execute(androidx.fragment.app.l_2(taskRunner, reference, completer, 16))
                return "OnScreenFlashStart"
            }

            17 -> {
                val zoomControl = first as ZoomControl
                val zoomState = second as ZoomState

                val executor = zoomControl.executor
                // The zoom update runs on the zoom control's own executor, which completes the
                // completer with the new state.
                executor.execute(androidx.fragment.app.l_2(zoomControl, completer, zoomState, 17))

                return "setZoomRatio"
            }

            22 -> {
                val cameraControl = first as CameraControl
                val callbackTasks = second as ArrayList<Any?>
                val resultCallback = CaptureResultCallback(completer, cameraControl)
                // The callback is kept in callbackTasks and registered with a direct executor, so
                // it runs on the thread that delivers capture results.
                callbackTasks.add(resultCallback)

                val registry = cameraControl as CaptureCallbackRegistry
                registry.addCaptureCallback(CameraExecutors.directExecutor(), resultCallback)
                return "waitForCaptureResult"
            }

            23 -> {
                val textureView = first as TextureViewImpl
                val surface = second as Surface
                Logger.debug("TextureViewImpl", "Surface set on Preview.")

                // The completer is resolved through a ResultForwarder once the request reports its
                // result for this surface.
                textureView.surfaceRequest.provideSurface(
                    surface,
                    CameraExecutors.directExecutor(),
                    ResultForwarder(2, completer)
                )

                return "provideSurface[request=" + textureView.surfaceRequest + " surface=" + surface + "]"
            }

            24 -> {
                val cameraRuntime = first as CameraRuntime
                val context = second as Context
                val executor: Executor = cameraRuntime.cameraExecutor
                // The start time is taken before posting, so the InitTask measures from the moment
                // init was requested.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(InitTask(cameraRuntime, context, executor, 1, completer, elapsedRealtime))
                return "CameraX initInternal"
            }

            else -> {
                // The default branch only stores the completer; whoever holds the reference
                // completes it later, and the label includes the request's hash code.
                val surfaceRequest = first as SurfaceRequest
                val completerHolder = second as AtomicReference<Any?>
                completerHolder.set(completer)
                return "SurfaceRequest-surface-recreation(${surfaceRequest.hashCode()})"
            }
        }
    }

    /**
     * The work is cancelled before the cancel task runs.
     */
    override fun onCancel() {
        val work = first as CancellableTask
        val cancelTask = second as androidx.fragment.app.c_2

        work.cancel()
        cancelTask.run()
    }


    /**
     * Spreads system-bar insets over the dialog: the bar, when present, absorbs the top inset and
     * the root view takes the rest.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Grab the insets.
        val dialog = first as InsetDialog
        val originalBarHeight = second as Ref.ObjectRef<Any?>


        val bar = dialog.controller.barView()
        val barInsets = insets.impl
        // Left, right and default bottom padding all come from this inset set.
        val systemBarInsets: InsetValues = barInsets.getInsets(519)

        var top = systemBarInsets.top

        // Uses the bottom of getInsets(8) while isVisible(8) holds; otherwise it falls back to the
        // system-bar bottom.
        val bottomInset =
            if (barInsets.isVisible(8)) barInsets.getInsets(8).bottom else systemBarInsets.bottom
        val paddingTop = view.paddingTop

        if (bar != null) {
            // The bar's original height is recorded only on the first pass, so every later pass
            // adds the top inset to that height. Example: original 56 and top 24 give 80 on each
            // pass, not 104 on the second.
            if (originalBarHeight.element == null) {
                originalBarHeight.element = bar.layoutParams.height
            }

            // The bar grows by the top inset and pads its content down by the same amount, so its
            // visible content keeps its size.
            bar.layoutParams.height = (originalBarHeight.element as Number).toInt() + top

            bar.requestLayout()

            bar.setPadding(
                bar.paddingLeft,
                top,
                bar.paddingRight,
                bar.paddingBottom
            )

            // The bar takes the top inset, so the view keeps its own top padding.
            top = paddingTop
        }

        // Without a bar the view's top padding is the system-bar top; with a bar it keeps its own
        // top padding.
        view.setPadding(
            systemBarInsets.left,
            top,
            systemBarInsets.right,
            bottomInset
        )

        // The insets are returned unchanged, so views further down still receive them.
        return insets
    }

}

/**
 * The short name is what onCancel casts first to.
 */
private typealias CancellableTask = tasks.CancellableTask
