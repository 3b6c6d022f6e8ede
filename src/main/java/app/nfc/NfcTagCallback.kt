/*
 * Reader-mode callback that logs a discovered tag's technologies, its hex id (bytes 04 A1 give
 * 04A1), its length and its IsoDep support. It then wraps the tag in a TECH_DISCOVERED intent so
 * the welcome fragment handles it as it would a dispatched tag.
 */
package app.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import app.analytics.AnalyticsTracker3

internal class NfcTagCallback(
    private val fragment: NfcWelcomeFragment
) : NfcAdapter.ReaderCallback {

    override fun onTagDiscovered(tag: Tag) {
        val isoDep = IsoDep.get(tag)
        val eventParams = mapOf(
            "tech_list" to tag.techList.joinToString(),
            // tag id as hex string
            "tag_id" to tag.id.joinToString("") { "%02X".format(it) },
            "tag_id_length" to "${tag.id.size}",
            "isodep_supported" to "${isoDep != null}",
            "extended_length_apdu" to "${isoDep?.isExtendedLengthApduSupported ?: false}"
        )
        AnalyticsTracker3.track("nfc_tag_detected", eventParams)
        val intent = Intent("android.nfc.action.TECH_DISCOVERED").apply {
            putExtra(NfcAdapter.EXTRA_TAG, tag)
            putExtra(NfcAdapter.EXTRA_ID, tag.id)
        }
        // The fragment is called back on the UI thread; if it has no activity, the tag is dropped.
        fragment.activity?.runOnUiThread {
            fragment.onTagDiscovered(intent)
        }
    }
}
