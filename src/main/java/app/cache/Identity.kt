/*
 * Holds optional user and device ids plus string properties.
 */
package app.cache

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, String> = emptyMap()
)
