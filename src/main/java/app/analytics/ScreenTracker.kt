/*
 * Sends a screen name as an event through AnalyticsTracker.trackScreen.
 */
package app.analytics

import androidx.fragment.app.Fragment
import org.json.JSONObject

object ScreenTracker {
    @JvmStatic
    fun trackScreen(fragment: Fragment, screenName: String, properties: JSONObject?) =
        AnalyticsTracker.trackScreen(fragment, screenName, properties)
}
