/*
 * Sends a fragment's JSONObject event on to AnalyticsTracker's fragment form of track.
 */
package app.analytics

import androidx.fragment.app.Fragment
import org.json.JSONObject

object FragmentAnalytics {
    @JvmStatic
    fun track(fragment: Fragment, eventName: String, properties: JSONObject?) =
        AnalyticsTracker.track(fragment, eventName, properties)
}
