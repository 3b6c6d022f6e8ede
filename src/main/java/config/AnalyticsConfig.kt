package config

/**
 * The SDK's analytics settings; the key is the one the host application starts Amplitude with.
 */
class AnalyticsConfig {
    fun apiKey(): String = "YOUR_AMPLITUDE_API_KEY"
}
