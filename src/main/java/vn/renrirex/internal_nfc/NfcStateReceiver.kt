/*
 * Handles NFC adapter state-change broadcasts: for ACTION_ADAPTER_STATE_CHANGED it reads the
 * adapter state extra, which falls back to STATE_OFF when absent, and discards it. Any other
 * action is ignored.
 */
package vn.renrirex.internal_nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter

class NfcStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED == intent
                .action
        ) {
            intent.getIntExtra(
                NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF
            )
            // No listener exists to receive the new state
            return
        }
    }
}
