/*
 * Stand-in for com.amplitude:analytics-android (not served by the registries here): a plain
 * analytics client that records events locally and sends nothing. Tracked events wait in the queue
 * until flush moves them to the delivered record.
 */
package com.amplitude.android

class Amplitude(val configuration: Configuration) {

    class Event(
        val eventType: String,
        val eventProperties: Map<String, Any?>?,
        val userId: String?,
        val time: Long
    )

    var userId: String? = null
        private set

    val queue = mutableListOf<Event>()
    val delivered = mutableListOf<Event>()

    @Synchronized
    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude {
        queue.add(Event(eventType, eventProperties?.toMap(), userId, System.currentTimeMillis()))
        return this
    }

    @Synchronized
    fun setUserId(userId: String?): Amplitude {
        this.userId = userId
        return this
    }

    @Synchronized
    fun flush() {
        delivered.addAll(queue)
        queue.clear()
    }

    /** Forgets the user, as on log out. */
    @Synchronized
    fun reset(): Amplitude {
        userId = null
        return this
    }
}
