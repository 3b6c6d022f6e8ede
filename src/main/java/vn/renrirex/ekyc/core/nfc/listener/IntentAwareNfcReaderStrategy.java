/*
 * NFC reader strategy that also accepts new Android Intents through onNewIntent.
 */
package vn.renrirex.ekyc.core.nfc.listener;

import android.content.Intent;

public interface IntentAwareNfcReaderStrategy extends NfcReaderStrategy {
    void onNewIntent(Intent intent);
}
