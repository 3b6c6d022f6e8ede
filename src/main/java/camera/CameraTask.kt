/*
 * Runs one small camera, service or activity job per task, chosen by an integer action that
 * decides which types the instance and the single parameter are cast to. A mismatched pairing
 * fails only when the task runs, with a ClassCastException. The jobs include turning a surface
 * request into a GL-backed Surface, releasing surfaces and textures, removing capture callbacks,
 * fanning a capture result out to listeners, refreshing the camera list into a completer, and
 * tearing down the camera runtime. All three fields are set once in the constructor and only read
 * in run, so the task can be built on one thread and posted to any executor.
 */
package camera

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageWriter
import android.util.ArrayMap
import android.util.Log
import android.view.Surface

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.q4_2

import adapter.FutureAdapter

import callbacks.SwitchListener

import camera2.CameraControl
import camera2.CameraImpl
import camera2.CaptureResultDispatcher
import camera2.CaptureResultListener
import camera2.CaptureSession
import camera2.PendingResultListener

import chain.ChainResult
import chain.FutureChains

import compat.CameraAccessError
import compat.CameraManagerWrapper

import core.CameraExecutor
import core.CameraIdentity
import core.CameraListError
import core.CameraRuntime
import core.SafeCloseable
import core.StateListener
import core.SurfaceOutputEvent
import core.SurfaceProvider
import core.SurfaceRequest

import dual.DualSurfaceProcessor
import dual.TextureReleaseListener

import events.SwitchConsumer

import fonts.FontCallback

import futures.Completer

import gl.GlUtils

import impl.CameraStateUpdate
import impl.CaptureCallback
import impl.StateObservable
import impl.UpdateTask
import impl.UseCaseAttachInfo

import listeners.SelectionListener

import preview.PreviewSurfaceProvider
import preview.SurfaceViewHolder

import resolvers.SessionUpdateResolver

import selection.Selection

import service.IntentHandlerService

import util.Consumer

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import vn.renrirex.ekyc.internal_camera.service.CameraServiceImpl
import vn.selvobex.ekyc.mrz.MrzActivity

/** Runs one of several deferred actions, chosen by [action], on [instance] and [param1]. */
class CameraTask(action: Int, instance: Any?, param1: Any?) : Runnable {
    /**
     * Selects the branch in run. Values 0 to 25 each have their own case, and any other value
     * falls through to treating instance as a SurfaceProvider.
     */
    @JvmField
    val action: Int
    @JvmField
    val instance: Any?
    @JvmField
    val param1: Any?

    init {
        this.action = action
        this.instance = instance
        this.param1 = param1
    }

    /**
     * The casts to raw HashSet and ArrayMap with Any? type arguments are unchecked, so the warning
     * is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (action) {
            0 -> {
                // Builds an input Surface for the processor. The renderer is checked before a
                // SurfaceTexture is made on its single texture id.
                val processor = instance as SurfaceProcessor
                val request = param1 as SurfaceRequest
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                GlUtils.checkInitialized(renderer.initialized, true)
                GlUtils.checkGlThread(renderer.glThread)
                val textureId = renderer.textureId
                val texture = SurfaceTexture(textureId)
                val resolution = request.resolution
                // Sizes the texture's buffers to the requested resolution; for example, a
                // 1920x1080 request yields 1920x1080 buffers.
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                val executor = processor.glExecutor
                // The info listener and the release listener both run on the processor's GL
                // executor, the same one the renderer works on.
                request.setInfoListener(executor, SwitchListener(5, processor, request))
                request.provideSurface(surface, executor, SurfaceReleaseListener(processor, request, texture, surface))
                // Frame callbacks are registered only after the surface has been handed to the
                // request, and they arrive on the GL handler.
                texture.setOnFrameAvailableListener(processor, processor.glHandler)
            }
            1 -> {
                // The consumer is read from the AtomicReference when the task runs, not when it is
                // built, so whichever consumer is current at that moment gets the event.
                val output = instance as OutputSurface
                ((param1 as AtomicReference<*>).get() as Consumer).accept(SurfaceOutputEvent(output))
            }
            2 -> {
                val processor = instance as DualSurfaceProcessor
                val request = param1 as SurfaceRequest
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                // The request's flag chooses between the renderer's primary and secondary texture
                // ids, and it decides which processor slot stores the texture.
                val primary = request.usesPrimaryInput
                val resolution = request.resolution
                GlUtils.checkInitialized(renderer.initialized, true)
                GlUtils.checkGlThread(renderer.glThread)
                val textureId = if (primary) renderer.primaryTextureId else renderer.secondaryTextureId
                val texture = SurfaceTexture(textureId)
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                request.provideSurface(surface, processor.glExecutor, TextureReleaseListener(processor, texture, surface))
                if (primary) {
                    processor.primaryTexture = texture
                } else {
                    // Only the secondary input drives frame callbacks.
                    processor.secondaryTexture = texture
                    texture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
            }
            3 -> {
                val processor = instance as DualSurfaceProcessor
                val output = param1 as OutputSurface
                // The output's surface is registered with the renderer and then mapped from its
                // output, so that a later removal can find the surface again.
                val surface = output.getSurface(processor.glExecutor, SwitchConsumer(2, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }
            4 -> {
                val service = instance as JobInfoSchedulerService
                val parameters = param1 as JobParameters
                // Passing false tells the job scheduler not to reschedule this job.
                service.jobFinished(parameters, false)
            }
            5 -> {
                val activity = instance as MrzActivity
                val mrzText = param1 as String
                val intent = Intent()
                intent.putExtra("mrz_text", mrzText)
                // Returns the text under the key "mrz_text" with result code 2001 and then closes
                // the activity.
                activity.setResult(2001, intent)
                activity.finish()
            }
            6 -> {
                val control = instance as CameraControl
                val callback = param1 as CaptureCallback
                // The callback is removed from both the set and the executor map, so that no
                // executor entry is left without its callback.
                val registry = control.sessionCallbacks
                (registry.callbacks as HashSet<Any?>).remove(callback)
                (registry.callbackExecutors as ArrayMap<Any?, Any?>).remove(callback)
            }
            7 -> {
                val control = instance as CameraControl
                val completer = param1 as Completer
                val sessionId = control.submitUpdate()
                FutureChains.propagate(FutureAdapter.getFuture(SessionUpdateResolver(control, sessionId)), completer)
            }
            8 -> {
                val dispatcher = instance as CaptureResultDispatcher
                val result = param1 as TotalCaptureResult
                val finished = HashSet<CaptureResultListener>()
                // A listener that returns true has finished. Finished listeners are collected and
                // removed after the loop, because removing from the HashSet while iterating it
                // would throw ConcurrentModificationException.
                val listeners = dispatcher.listeners as HashSet<CaptureResultListener>
                for (listener in listeners) {
                    if (listener.onCaptureResult(result)) {
                        finished.add(listener)
                    }
                }
                if (!finished.isEmpty()) {
                    listeners.removeAll(finished)
                }
            }
            9 -> {
                val surface = instance as Surface
                val texture = param1 as SurfaceTexture
                // The Surface is released before the SurfaceTexture that backs it.
                surface.release()
                texture.release()
            }
            10 -> {
                val cameraImpl = instance as CameraImpl
                val useCaseId = param1 as String
                // Marks the use case inactive. Its entry is dropped only if it is also no longer
                // attached; for example, active=true and attached=false leads to removal.
                cameraImpl.debugLog("Use case " + useCaseId + " INACTIVE", null)
                val attachInfoMap = cameraImpl.useCaseAttachState.attachInfoMap as LinkedHashMap<String, UseCaseAttachInfo>
                if (attachInfoMap.containsKey(useCaseId)) {
                    val info = attachInfoMap[useCaseId]!!
                    info.active = false
                    if (!info.attached) {
                        attachInfoMap.remove(useCaseId)
                    }
                }
                // The session config is rebuilt even when the id was not in the map.
                cameraImpl.updateSessionConfig()
            }
            11 -> (instance as UpdateTask).onUpdate(param1 as CameraStateUpdate)
            12 -> {
                val control = instance as CameraControl
                val listener = param1 as PendingResultListener
                (control.resultDispatcher.listeners as HashSet<Any?>).remove(listener)
            }
            13 -> {
                val source = instance as presence.DataSource
                val completer = param1 as Completer
                try {
                    // Each camera id is wrapped in a CameraIdentity holding a one-element list. On
                    // success the source state and the completer both get the list. On
                    // CameraAccessError both get the wrapped error instead, and other exceptions
                    // are not caught here.
                    val ids = (source.delegate as CameraManagerWrapper).getCameraIdList()
                    val cameras = ArrayList<CameraIdentity>(ids.size)
                    for (id in ids) {
                        cameras.add(CameraIdentity(arrayListOf(id), null))
                    }
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + cameras.joinToString())
                    source.updateState(cameras, null)
                    completer.set(cameras)
                } catch (e: CameraAccessError) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                    val error = CameraListError(e)
                    source.updateState(null, error)
                    completer.setException(error)
                }
            }
            14 -> (instance as CaptureSession).finishClose(param1 as Completer)
            15 -> {
                val closeable = instance as SafeCloseable
                val holder = param1 as writer.ImageWriterHolder
                // The closeable is closed first, then the open flag is cleared, and only then is
                // the writer closed, if one exists.
                closeable.safeClose()
                (holder.isOpen as AtomicBoolean).set(false)
                val imageWriter = holder.imageWriter as ImageWriter?
                if (imageWriter != null) {
                    imageWriter.close()
                }
            }
            16 -> (instance as FontCallback).onFontRetrieved(param1 as Typeface)
            17 -> {
                val service = instance as IntentHandlerService
                val intent = param1 as Intent
                service.handleIntent(intent)
            }
            18 -> CameraServiceImpl.handleCompletion(instance as CameraServiceImpl, param1 as ChainResult)
            19 -> {
                val selection = instance as Selection?
                val source = param1 as presence.DataSource
                val items: MutableSet<Any?> = HashSet()
                if (selection != null) {
                    items.addAll(selection.items)
                }
                // Fails when no selection listener is set.
                source.delegate as SelectionListener
            }
            20 -> {
                val provider = instance as PreviewSurfaceProvider
                val request = param1 as SurfaceRequest
                // Forwards the request to the owner's surface listener on whatever thread runs
                // this task.
                provider.owner.surfaceListener.onSurfaceRequested(request)
            }
            21 -> {
                val holder = instance as SurfaceViewHolder
                val request = param1 as SurfaceRequest
                val current = holder.currentRequest
                // Clears the current request and size only if this exact instance is current, so a
                // finishing older request cannot wipe a newer one. The pending task is run and
                // cleared in either case.
                if (current != null && current === request) {
                    holder.currentRequest = null
                    holder.currentSize = null
                }
                val pendingTask = holder.pendingTask
                if (pendingTask != null) {
                    pendingTask.b()
                    holder.pendingTask = null
                }
            }
            22 -> {
                val observer = instance as q4_2
                val observable = param1 as StateObservable
                observable.attach(observer)
            }
            23 -> {
                val runtime = instance as CameraRuntime
                val completer = param1 as Completer
                val factory = runtime.cameraFactory
                val coordinator = factory.cameraCoordinator
                // Resets all coordinator bookkeeping under its lock, so that readers holding the
                // same lock never see a half-cleared state.
                synchronized(coordinator.lock) {
                    coordinator.entries.clear()
                    coordinator.pending.clear()
                    coordinator.groups.clear()
                    coordinator.observers.clear()
                    coordinator.state = 0
                }
                factory.cameraPresence.shutdown()
                // With no scheduler thread, the executor and thread steps are skipped. The
                // coordinator reset and the presence shutdown still happen.
                if (runtime.schedulerThread != null) {
                    val executor = runtime.cameraExecutor
                    if (executor is CameraExecutor) {
                        synchronized(executor.lock) {
                            // Shutdown is requested only for a CameraExecutor that is not already
                            // shut down, and the check is made under that executor's lock.
                            if (!executor.executorService.isShutdown) {
                                executor.executorService.shutdown()
                            }
                        }
                    }
                    runtime.schedulerThread.quit()
                }
                // The completer is set only after every teardown step has returned, so its waiters
                // see a fully stopped runtime.
                completer.set(null)
            }
            24 -> {
                val first = instance as SafeCloseable
                val second = param1 as SafeCloseable?
                first.safeClose()
                // The second closeable is optional, while the first is always closed.
                if (second != null) {
                    second.safeClose()
                }
            }
            25 -> {
                val listener = instance as StateListener
                val observable = param1 as StateObservable
                observable.attach(listener)
            }
            else -> (instance as SurfaceProvider).onSurfaceRequested(param1 as SurfaceRequest)
        }
    }
}
