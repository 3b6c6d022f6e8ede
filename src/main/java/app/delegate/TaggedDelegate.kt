/*
 * Turns the NFC reader's callbacks into work for the fragment. A read error is handled in a
 * coroutine on the fragment's lifecycle scope. A successful read goes straight to the view model's
 * validateIdCard.
 */
package app.delegate

import androidx.lifecycle.lifecycleScope
import app.nfc.NfcVerifyViewModel
import app.nfc.NfcWelcomeFragment
import app.nfc.handleNfcError
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.core.callback.RenrirexNFCListener
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType

/**
 * Kind 25 is the NFC SDK listener of NfcWelcomeFragment: a read card is sent for validation, a
 * failure goes to handleNfcError.
 */
class TaggedDelegate(private val kind: Int, private val target: Any) : RenrirexNFCListener {

    /**
     * The launch is tied to the fragment's lifecycle, so the error handling is cancelled if the
     * fragment is destroyed first.
     */
    override fun onNfcReadError(errorType: NfcErrorType) {
        val fragment = target as NfcWelcomeFragment
        fragment.lifecycleScope.launch {
            fragment.handleNfcError(errorType)
        }
    }

    /**
     * target must be an NfcWelcomeFragment, or the cast throws. The name of SUCCESS is passed as
     * the status, together with the message that was read.
     */
    override fun onNfcReadSuccess(message: String) {
        val fragment = target as NfcWelcomeFragment
        (fragment.viewModel as NfcVerifyViewModel).validateIdCard(
            fragment.requireContext(),
            fragment.argsProvider as String,
            fragment.nfcHelper as String,
            NfcErrorType.SUCCESS.name,
            message
        )
    }
}
