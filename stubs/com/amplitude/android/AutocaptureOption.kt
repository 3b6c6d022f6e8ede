/*
 * Stand-in for com.amplitude:analytics-android (not served by the registries here): the events
 * Amplitude captures on its own.
 */
package com.amplitude.android

enum class AutocaptureOption {
    SESSIONS,
    APP_LIFECYCLES,
    DEEP_LINKS,
    SCREEN_VIEWS
}
