/*
 * Exposes the platform MeasurementManager's callback-style calls as suspend functions. Each
 * wrapped call gives the manager a new MeasurementExecutor and an OutcomeReceiverAdapter holding
 * the suspended continuation. The coroutine then waits until that adapter completes it.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.OutcomeReceiverAdapter

/**
 * Wrapper over [android.adservices.measurement.MeasurementManager].
 */
abstract class MeasurementClient(
    val mMeasurementManager: MeasurementManager,
) {
    open suspend fun deleteRegistrations(deletionRequest: DeletionRequest) =
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }

    /**
     * Here and in registerSource and registerTrigger no cancellation handler is registered.
     * Cancelling the caller therefore resumes it with CancellationException, but nothing here
     * cancels the platform request.
     */
    open suspend fun getMeasurementApiStatus() =
        suspendCancellableCoroutine<Int> { cont ->
            mMeasurementManager.getMeasurementApiStatus(
                MeasurementExecutor(),
                OutcomeReceiverAdapter(cont)
            )
        }

    /**
     * inputEvent is forwarded to the manager unchanged, including when it is null.
     */
    open suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) =
        suspendCancellableCoroutine<Unit> { cont ->
            mMeasurementManager.registerSource(
                attributionSource,
                inputEvent,
                MeasurementExecutor(),
                OutcomeReceiverAdapter(cont)
            )
        }

    open suspend fun registerWebSources(webSourcesRequest: WebSourcesRequest) {
        coroutineScope {
            mMeasurementManager
        }
    }

    open suspend fun registerTrigger(trigger: Uri) =
        suspendCancellableCoroutine<Unit> { cont ->
            mMeasurementManager.registerTrigger(
                trigger,
                MeasurementExecutor(),
                OutcomeReceiverAdapter(cont)
            )
        }

    open suspend fun registerWebTrigger(webTriggerRequest: WebTriggerRequest) =
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }

    open suspend fun registerAppRedirect(appUriRequest: AppRedirectRequest) =
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
}
