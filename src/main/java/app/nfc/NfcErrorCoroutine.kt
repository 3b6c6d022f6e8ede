/*
 * Extension the welcome fragment runs when an NFC read fails. It pauses 500 ms, logs the error,
 * sets nfcReaderActive back to true, and reports the error name to the server with empty raw data.
 * It then resets NFC and shows a snackbar. Known error types map to localized text, and any other
 * type shows its enum name.
 */
package app.nfc

import app.analytics.AnalyticsTracker3
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.R
import kotlinx.coroutines.delay
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType

suspend fun NfcWelcomeFragment.handleNfcError(errorType: NfcErrorType) {
    delay(500L)
    AnalyticsTracker3.track(
        "renrirex_nfc_error_callback",
        mapOf(
            "event_id" to "1009.402.${eventIdSuffix}",
            "status" to errorType.name
        )
    )
    this@handleNfcError.nfcReaderActive = true

    (viewModel as NfcVerifyViewModel).validateIdCard(requireContext(), argsProvider as String, nfcHelper as String, errorType.name, "")

    val message = when(errorType) {
        NfcErrorType.WRONG_CCCDID -> getString(R.string.nfc_invalid_mrz_yellow_label_dt)
        NfcErrorType.CARD_LOST_CONNECTION, NfcErrorType.CARD_NOT_FOUND ->  getString(R.string.nfc_no_connected_yellow_label_dt)
        NfcErrorType.UNKNOWN -> getString((R.string.nfc_unexpected_error_yellow_label_dt))
        else -> errorType.name
    }
    resetNfc()
    SnackbarUtils.showMessage(this@handleNfcError, message)
}
