package nfcreader

import kotlinx.coroutines.flow.update
import vn.renrirex.ekyc.core.nfc.result.NfcResult

/**
 * Dispatches an NFC success result to the bottom sheet (mode 0) or to the
 * owner's result flow (any other mode).
 */
class DelayedResultPoster(
    val owner: NfcReaderStrategy2,
    val data: String,
    val mode: Int
) : Runnable {
    override fun run() {
        // Mode 0 shows the success on the bottom sheet; any other mode publishes it to the result
        // flow.
        when (mode) {
            0 -> {
                owner.bottomSheet.showResult(NfcResult.Success(data))
            }
            else -> {
                owner.nfcResultFlow.update { NfcResult.Success(data) }
            }
        }
    }
}
