package vn.renrirex.ekyc.core.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class InMemoryFlowMessenger : FlowMessenger {

    private val mutableEvents = MutableSharedFlow<UIEvent>(1, 0, BufferOverflow.SUSPEND)

    // Both hold the same object; events exposes it only through the read-only SharedFlow type.
    override val events: SharedFlow<UIEvent> = mutableEvents

    override suspend fun emit(event: UIEvent) {
        mutableEvents.emit(event)
    }
}
