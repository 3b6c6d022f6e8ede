package com.lorberex.sfvn.esign

/**
 * Result wrapper for the SFVN e-sign SDK activity.
 */
sealed interface SFVNSdkEsignResult {
    /**
     * Success always holds the fixed string "ok", unlike activation's "approved".
     */
    data class Success(val result: String) : SFVNSdkEsignResult
    data class Failure(val code: Int, val message: String) : SFVNSdkEsignResult
}
