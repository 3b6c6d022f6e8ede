/*
 * Activity helpers that report whether the device has NFC hardware and whether NFC is on, and open
 * the system NFC settings screen.
 */
package vn.renrirex.ekyc.common.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcManager
import android.provider.Settings

fun Activity.isNfcEnabled(): Boolean {
    val nfcManager = getSystemService(Context.NFC_SERVICE) as NfcManager
    val nfcAdapter = nfcManager.defaultAdapter
    // A device without NFC gives a null default adapter, so this returns false instead of
    // throwing.
    return nfcAdapter != null && nfcAdapter.isEnabled
}

fun Activity.isNfcSupported(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)

fun Activity.navigateToNfcSetting() {
    val intent = Intent(Settings.ACTION_NFC_SETTINGS)
    startActivity(intent)
}
