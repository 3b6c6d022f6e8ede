package app.analytics

import androidx.fragment.app.Fragment
import com.welsanex.sfvnlibrary.reporter.AmplitudeReporter
import org.json.JSONObject

/**
 * Event facade over AmplitudeReporter. The fragment forms take the screen that raises the event
 * and its properties as a JSONObject.
 */
object AnalyticsTracker {
    @JvmStatic
    fun track(eventName: String, eventParams: Map<String, Any?>?) {
        AmplitudeReporter.track(eventName, eventParams)
    }

    @JvmStatic
    fun logEvent(eventName: String, eventParams: Map<String, Any?>?) = track(eventName, eventParams)

    @JvmStatic
    fun trackEvent(eventName: String, eventParams: Map<String, Any?>?) = track(eventName, eventParams)

    @JvmStatic
    fun track(fragment: Fragment, eventName: String, properties: JSONObject?) =
        track(eventName, properties.toEventMap())

    @JvmStatic
    fun logEvent(fragment: Fragment, eventName: String, properties: JSONObject?) =
        track(fragment, eventName, properties)

    @JvmStatic
    fun trackEvent(fragment: Fragment, eventName: String, properties: JSONObject?) =
        track(fragment, eventName, properties)

    @JvmStatic
    fun trackScreen(fragment: Fragment, screenName: String, properties: JSONObject?) =
        track(fragment, screenName, properties)

    /**
     * A failed API call: code is the HTTP status, or -1 for a failure and -2 for a timeout.
     */
    @JvmStatic
    fun logApiError(code: Int, path: String, requestBody: String?, message: String) {
        track(
            "api_error",
            mapOf("code" to code, "path" to path, "request_body" to requestBody, "message" to message)
        )
    }
}

/** JSONObject properties as the map Amplitude takes; null stays null. */
fun JSONObject?.toEventMap(): Map<String, Any?>? = this?.let { json ->
    json.keys().asSequence().associateWith { json.opt(it) }
}
