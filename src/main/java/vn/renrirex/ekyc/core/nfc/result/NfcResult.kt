package vn.renrirex.ekyc.core.nfc.result

/**
 * Result of NFC operations
 */
sealed class NfcResult {
    /** NFC process start signal */
    data object StartProcess: NfcResult()
    
    /** Device idling in NFC process */
    data object Idling: NfcResult()
    
    /** Device available for NFC interaction */
    data object Available: NfcResult()
    
    /** Successful NFC operation result */
    data class Success(val data: String): NfcResult()
    
    /** Failed NFC operation result */
    data class Failure(val error: NfcErrorType): NfcResult()
}
