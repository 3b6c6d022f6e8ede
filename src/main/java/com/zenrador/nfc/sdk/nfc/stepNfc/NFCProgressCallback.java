/*
 * Receives the current NFC read step together with its progress value.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc;

public interface NFCProgressCallback {
    void onProgress(NFCStepEnum step, float progress);
}
