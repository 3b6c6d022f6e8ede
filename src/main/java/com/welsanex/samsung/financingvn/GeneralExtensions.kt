/*
 * Analytics helpers. track prints the event, adds the snake_case entry key, sends the event to
 * Amplitude and then writes it as a Crashlytics log line through trackFirebase. trackErrorApi
 * packs a failed HTTP call into a track event, and trackFirebaseAnalytics converts a JSONObject to
 * a Bundle for Firebase Analytics. track and trackFirebase swallow their own errors.
 */
package com.welsanex.samsung.financingvn

import android.content.Context
import android.os.Bundle
import com.amplitude.api.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject

public fun track(context: Context? = null, event: String, param: JSONObject? = null) {
    println("SamsungTrack $event - $param")

    // Mirror the camelCase entry point key under its snake_case name
    if (param != null) {
        try {
            // The caller's JSONObject is changed in place, so it still holds the extra key after
            // the call.
            if (param.has("entryPoint") && !param.has("entry_point")) {
                param.put("entry_point", param.getString("entryPoint"))
            }
        } catch (e: Exception) {

        }
    }

    try {
        Amplitude.getInstance()?.logEvent(event, param)
        trackFirebase(context, event, param)
    } catch (e: Exception) {

    }
}

public fun trackErrorApi(requestUrl: String, requestBody: String, httpCode: Int, response: String) {
    val params = JSONObject()
    params.put("response", response)
    params.put("request", requestBody)
    params.put("http_response_code", httpCode)
    params.put("url", requestUrl)
    // A null context is enough here because trackFirebase only writes a Crashlytics log line.
    track(null, "tracker_api-error", params)
}

public fun trackFirebase(context: Context? = null, event: String, param: JSONObject? = null) {
    try {
        FirebaseCrashlytics.getInstance().log("$event - $param")
    } catch (e: Exception) {

    }
}

public fun trackFirebaseAnalytics(context: Context, event: String, param: JSONObject? = null) {
    println("FirebaseTrack $event - $param")
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = jsonObjectToBundle(param)
    firebaseAnalytics.logEvent(event, bundle)
}

public fun jsonObjectToBundle(jsonObject: JSONObject?): Bundle {
    val bundle = Bundle()
    jsonObject?.let {
        val keys = it.keys()

        while (keys?.hasNext() == true) {
            val key = keys.next()
            val value = it.get(key)

            // Any other value, such as a nested JSONObject, a JSONArray or JSONObject.NULL, throws
            // IllegalArgumentException, and trackFirebaseAnalytics does not catch it.
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                // Add other types as needed
                else -> throw IllegalArgumentException("Unsupported type for bundle")
            }
        }
    }
    return bundle
}
