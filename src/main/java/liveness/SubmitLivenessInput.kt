package liveness

/**
 * A liveness result to submit for an application; the other fields make the request body.
 */
data class SubmitLivenessInput(
    val applicationId: String,
    val ktpData: String?,
    val bizToken: String?,
    val megData: String?,
    val selfieData: String?,
)
