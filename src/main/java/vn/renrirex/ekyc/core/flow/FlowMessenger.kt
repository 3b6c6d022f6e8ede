/*
 * A contract for a stream of UI events: emit suspends to publish an event, and collectors read
 * events.
 */
package vn.renrirex.ekyc.core.flow

import kotlinx.coroutines.flow.SharedFlow

interface FlowMessenger {

    val events: SharedFlow<UIEvent>

    suspend fun emit(event: UIEvent)
}
