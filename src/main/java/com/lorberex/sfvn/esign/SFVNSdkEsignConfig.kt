package com.lorberex.sfvn.esign

/**
 * Configuration object for launching the SFVN e-sign SDK flow.
 */
data class SFVNSdkEsignConfig(
    val applicationId: String,
    val transactionId: String,
    val mobileNumber: String,
    val isNfcFlow: Boolean? = null
)
