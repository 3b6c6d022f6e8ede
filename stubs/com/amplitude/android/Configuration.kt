/*
 * Stand-in for com.amplitude:analytics-android (not served by the registries here): the client's
 * settings.
 */
package com.amplitude.android

import android.content.Context

class Configuration(
    val apiKey: String,
    val context: Context,
    val autocapture: Set<AutocaptureOption> = setOf(AutocaptureOption.SESSIONS)
)
