/*
 * trackEvent sends each map event on to AnalyticsTracker.track.
 */
package app.analytics

object EventTracker {
    @JvmStatic
    fun trackEvent(eventName: String, eventParams: Map<String, Any?>?) = AnalyticsTracker.track(eventName, eventParams)
}
