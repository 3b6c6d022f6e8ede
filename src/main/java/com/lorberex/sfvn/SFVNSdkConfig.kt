package com.lorberex.sfvn

/**
 * Configuration for SFVN SDK activation
 */
data class SFVNSdkConfig(
    val applicationId: String,
    val transactionId: String? = null,
    val userType: String?,
    val mobileNumber: String,
    val isNfcFlow: Boolean,
    val idCardMaxAttempt: Int? = null
)
