package vn.renrirex.ekyc.core.callback;

import vn.renrirex.ekyc.core.nfc.result.NfcErrorType;

/**
 * Receives an NFC read outcome as either an error type or a success message.
 */
public interface RenrirexNFCListener {
    void onNfcReadError(NfcErrorType errorType);

    void onNfcReadSuccess(String message);
}
