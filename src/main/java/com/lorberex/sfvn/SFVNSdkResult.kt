package com.lorberex.sfvn

/**
 * Result wrapper for SFVN SDK
 */
sealed interface SFVNSdkResult {
    /**
     * Success always holds the fixed string "approved". No data is read back from the activity.
     */
    data class Success(val result: String) : SFVNSdkResult
    data class Failure(val code: Int, val message: String) : SFVNSdkResult
}
