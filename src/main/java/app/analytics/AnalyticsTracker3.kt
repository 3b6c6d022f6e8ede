package app.analytics

/**
 * Click and view events with their event ids; every form goes to AnalyticsTracker.
 */
object AnalyticsTracker3 {
    @JvmStatic
    fun track(eventName: String, eventParams: Map<String, Any?>?) = AnalyticsTracker.track(eventName, eventParams)

    @JvmStatic
    fun logEvent(eventName: String, eventParams: Map<String, Any?>?) = AnalyticsTracker.track(eventName, eventParams)

    @JvmStatic
    fun trackEvent(eventName: String, eventParams: Map<String, Any?>?) = AnalyticsTracker.track(eventName, eventParams)
}
