/*
 * Gives other screens several method names for sending events. Whichever name is called, the event
 * ends in AnalyticsTracker's map form and then goes to AmplitudeReporter.track.
 */
package app.analytics

import androidx.fragment.app.Fragment
import org.json.JSONObject

/**
 * Screen and popup events; every form goes to AnalyticsTracker.
 */
object AnalyticsTracker2 {
    /**
     * The map goes on unchanged.
     */
    @JvmStatic
    fun track(eventName: String, eventParams: Map<String, Any?>?) = AnalyticsTracker.track(eventName, eventParams)

    /**
     * Properties become a map through toEventMap, and a null JSONObject sends null properties.
     */
    @JvmStatic
    fun track(fragment: Fragment, eventName: String, properties: JSONObject?) =
        AnalyticsTracker.track(fragment, eventName, properties)

    @JvmStatic
    fun logEvent(fragment: Fragment, eventName: String, properties: JSONObject?) =
        AnalyticsTracker.track(fragment, eventName, properties)

    @JvmStatic
    fun trackEvent(fragment: Fragment, eventName: String, properties: JSONObject?) =
        AnalyticsTracker.track(fragment, eventName, properties)

    /**
     * Same path as track: the name is sent as the event and the properties as a map.
     */
    @JvmStatic
    fun trackFragmentEvent(fragment: Fragment, eventName: String, properties: JSONObject?) =
        AnalyticsTracker.track(fragment, eventName, properties)

    /**
     * The page name is sent as the event name, because trackScreen sends it through track.
     */
    @JvmStatic
    fun trackPage(fragment: Fragment, pageName: String, properties: JSONObject?) =
        AnalyticsTracker.trackScreen(fragment, pageName, properties)

    @JvmStatic
    fun trackScreen(fragment: Fragment, screenName: String, properties: JSONObject?) =
        AnalyticsTracker.trackScreen(fragment, screenName, properties)
}
