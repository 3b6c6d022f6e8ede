/*
 * A reader strategy that is also handed new intents through onNewIntent.
 */
package vn.renrirex.ekyc.core.nfc.listener

import android.content.Intent

interface IntentAwareNfcReaderStrategy : NfcReaderStrategy {
    fun onNewIntent(intent: Intent)
}
