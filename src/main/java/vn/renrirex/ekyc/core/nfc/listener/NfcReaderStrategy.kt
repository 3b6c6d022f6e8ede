/*
 * A card reader that is set up with a card id, started by readCard, and keeps its outcome in a
 * StateFlow.
 */
package vn.renrirex.ekyc.core.nfc.listener

import kotlinx.coroutines.flow.StateFlow
import vn.renrirex.ekyc.core.nfc.result.NfcResult

interface NfcReaderStrategy {

    fun init(cardId: String)

    fun readCard()

    fun getNfcResult(): StateFlow<NfcResult>

    fun cleanup()

    fun onResume()

    fun onPause()
}
