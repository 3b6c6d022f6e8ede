package app.kyc.util

import analytics.core.AmplitudePlugin
import analytics.identify.IdentifyInterceptor
import analytics.pipeline.EventPipeline
import analytics.pipeline.QueueMessage
import analytics.pipeline.QueueMessageType
import android.util.Log
import android.widget.Toast
import app.activation.ActivationAction
import app.activation.ActivationCallback
import app.activation.CheckoutFragment
import app.checkout.verify.EsignTransactionFragment
import app.nfc.NfcWelcomeFragment
import ktp.photo.FunctionObserver
import app.status.MigrationStatusHandler
import app.ui.MrzPreviewSurfaceProvider
import camera.CameraRoutines
import camera.PhotoCaptureCallback
import cameraerror.CameraException
import interaction.DeadClickDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import measurement.futures.MeasurementFutures
import photo.Photo
import settings.SettingsRepository
import vn.renrirex.ekyc.core.camera.CameraConfig
import vn.renrirex.ekyc.core.camera.CameraSelectorSpec
import vn.selvobex.ekyc.mrz.MrzActivity
import java.io.FileNotFoundException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Coroutine bodies launched for the [captured] object; [kind] selects which one runs.
 */
class PipelineCoroutine(
        val captured: Any,
        val kind: Int,
    ) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        // The captured object must match the type cast for its kind, or ClassCastException is
        // thrown.
        return when (kind) {
            0 -> {
                val snapshot = captured as SessionStore
                snapshot.flush()
                Unit
            }
            1 -> {
                val futures = captured as MeasurementFutures
                futures.measurementClient.getMeasurementApiStatus()
            }
            2 -> {
                val fragment = captured as EsignTransactionFragment
                // The delay grows linearly with retryCount: 0 starts at once, and 2 waits 5000 ms.
                delay(fragment.retryCount * 2500L)
                fragment.startIdMCSession()
                Unit
            }
            3 -> {
                val handler = captured as DeadClickDetector
                handler.logger.debug("Starting UI change signal collection for dead click detection")
                // collectLatest cancels the running collector when a new signal arrives, and this
                // call suspends for as long as the flow keeps emitting.
                handler.signalProvider.uiChangeSignals.collectLatest(CollectorCoroutine(handler, 3))
                Unit
            }
            4 -> {
                val repository = captured as SettingsRepository
                // If the flow completes without emitting, or the first value is null, an empty map
                // is returned.
                repository.dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
            }
            5 -> {
                val routines = captured as CameraRoutines
                val cameraDevice = routines.device.awaitSelectedCamera()
                cameraDevice.logger.recordMethod()
                val camera = cameraDevice.camera
                val degrees = cameraDevice.imageOrientation.degrees
                // await blocks the thread instead of suspending, so this never returns unless
                // PhotoCaptureCallback counts the latch down.
                val latch = CountDownLatch(1)
                val photoReference = AtomicReference<Photo>()
                camera.takePicture(null, null, null, PhotoCaptureCallback(photoReference, degrees, latch))
                latch.await()
                val photo: Photo = photoReference.get()
                // The preview restarts only after the capture has finished and the photo has been
                // read.
                try {
                    cameraDevice.startPreview()
                } catch (exception: CameraException) {
                    // A failed preview restart does not affect the taken photo.
                }
                photo
            }
            6 -> {
                val activity = captured as MrzActivity
                try {
                    val spec = CameraSelectorSpec.BACK
                    val config = CameraConfig(spec)
                    val engine = activity.cameraEngine
                    engine.bind(activity, MrzPreviewSurfaceProvider(activity), config)
                    activity.cameraEngine.setImageAnalyzer(activity.mrzAnalyzer)
                } catch (exception: Exception) {
                    // A bind or analyzer failure is logged and shown in a toast, and the body
                    // still returns Unit.
                    Log.e("MrzActivity", "Failed to start camera", exception)
                    Toast.makeText(activity, "Failed to start camera", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            7 -> {
                val fragment = captured as CheckoutFragment
                // This uses the same linear backoff as kind 2, 2500 ms per retry.
                delay(fragment.retryCount * 2500L)
                val callback = ActivationCallback(fragment, 1)
                val firstAction = ActivationAction(fragment, 7)
                val secondAction = ActivationAction(fragment, 8)
                val migrationStatus = fragment.viewModel.migrationStatus(fragment.migrationRequest())
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                val statusHandler = MigrationStatusHandler(callback, firstAction, secondAction, 3)
                migrationStatus.observe(viewLifecycleOwner, FunctionObserver(statusHandler, 12))
                Unit
            }
            8 -> {
                val fragment = captured as NfcWelcomeFragment
                val activity = fragment.getKycActivity()
                // If no activity is available, the NFC start is skipped without any message.
                if (activity != null) {
                    fragment.nfcSdk.startWithoutUI(activity)
                }
                Unit
            }
            9 -> {
                val pipeline = captured as EventPipeline
                try {
                    pipeline.storage.rollover()
                    Unit
                } catch (exception: FileNotFoundException) {
                    val message = exception.message
                    if (message != null) {
                        pipeline.amplitude.logger.warn("Event storage file not found: ".plus(message))
                        Unit
                    } else {
                        null
                    }
                }
            }
            10 -> {
                val flushScheduler = captured as IdentifyInterceptor
                val scheduled = flushScheduler.transferScheduled
                // A call made while the flag is set returns at once and leaves the pending delayed
                // transfer to run.
                if (scheduled.get()) return Unit
                scheduled.getAndSet(true)
                delay(flushScheduler.configuration.identifyBatchIntervalMillis)
                flushScheduler.transferInterceptedIdentify()
                // The flag is cleared after the transfer, so a later call can schedule the next
                // batch.
                scheduled.getAndSet(false)
                Unit
            }
            else -> {
                val plugin = captured as AmplitudePlugin
                val interceptor = plugin.identifyInterceptor
                // Intercepted identifies are transferred before the FLUSH message is queued.
                // trySend never suspends, and its failure result is ignored.
                interceptor.transferInterceptedIdentify()
                val pipeline = plugin.pipeline
                pipeline.writeChannel.trySend(QueueMessage(QueueMessageType.FLUSH, null))
                Unit
            }
        }
    }
}
