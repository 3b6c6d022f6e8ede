package app.ui.util

/**
 * The app's API settings: the key it sends and whether the API is in use.
 */
abstract class ApiConfig {
    abstract fun apiKey(): String

    abstract fun isEnabled(): Boolean
}
