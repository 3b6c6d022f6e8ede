package app.session

/**
 * Only firebaseInstallationId may be null; every other field must be supplied.
 */
data class SessionInfo(
    /**
     * Session ID of current session.
     */
    val sessionId: String,
    val firstSessionId: String,
    /**
     * Session index of current session.
     */
    val sessionIndex: Int,
    /**
     * Timestamp information of current session.
     */
    val eventTimestampUs: Long,
    /**
     * Data collection status of current session.
     */
    val dataCollectionStatus: DataCollectionStatus,
    /**
     * Firebase Installation ID of current session
     */
    val firebaseInstallationId: String?,
    /**
     * An authentication token of current session.
     */
    val firebaseAuthenticationToken: String,
)
