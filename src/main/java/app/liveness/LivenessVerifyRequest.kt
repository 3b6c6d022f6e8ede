package app.liveness

/**
 * A liveness verification to send for an application: the request body's mobile number,
 * signature key and verification id.
 */
data class LivenessVerifyRequest(
    val applicationId: String?,
    val mobileNumber: String?,
    val signatureKey: String?,
    val verificationId: Int?,
)
