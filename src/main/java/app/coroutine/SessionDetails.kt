package app.coroutine

/**
 * Holding class for the [sessionId].
 */
internal data class SessionDetails(
    val sessionId: String
)
