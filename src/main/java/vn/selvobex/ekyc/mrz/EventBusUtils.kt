package vn.selvobex.ekyc.mrz

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** In-process bus the MRZ scan's events go out on; a caller collects [events]. */
object EventBusUtils {
    private val bus = MutableSharedFlow<KycEvent<*>>(extraBufferCapacity = 16)
    val events: SharedFlow<KycEvent<*>> = bus

    fun publishEvent(event: KycEvent<*>) {
        bus.tryEmit(event)
    }
}
