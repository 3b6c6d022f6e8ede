/*
 * Sends plain map events on to AnalyticsTracker.track.
 */
package app.analytics

object EventAnalytics {
    @JvmStatic
    fun track(eventName: String, eventParams: Map<String, Any?>?) = AnalyticsTracker.track(eventName, eventParams)
}
