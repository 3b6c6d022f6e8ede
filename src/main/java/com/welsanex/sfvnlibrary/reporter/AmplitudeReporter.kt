/*
 * Wraps one Amplitude analytics client, which init creates. Until init runs, track, setUserId and
 * flush do nothing because client is still null. init turns on autocapture for sessions, app
 * lifecycles and deep links. It also registers a JVM shutdown hook that flushes any events still
 * queued.
 */
package com.welsanex.sfvnlibrary.reporter

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.AutocaptureOption
import com.amplitude.android.Configuration

object AmplitudeReporter {
    private var client: Amplitude? = null

    fun init(context: Context, token: String) {
        val autocapture = setOf(
            AutocaptureOption.SESSIONS,
            AutocaptureOption.APP_LIFECYCLES,
            AutocaptureOption.DEEP_LINKS
        )
        val config = Configuration(token, context, autocapture = autocapture)

        // The client registers the activity lifecycle callbacks its autocapture options need.
        val amplitude = Amplitude(config)

        Runtime.getRuntime().addShutdownHook(Thread { amplitude.flush() })

        client = amplitude
    }

    fun track(eventName: String, eventProperties: Map<String, Any?>?) {
        client?.track(eventName, eventProperties)
    }

    fun setUserId(userId: String) {
        client?.setUserId(userId)
    }

    /**
     * Sends the queued events first, then clears the user id and resets the client, so later
     * events are not attributed to the previous user.
     */
    fun flush() {
        client?.flush()

        client?.let {
            // clear the user id
            it.setUserId(null)
            it.reset()
        }
    }
}
