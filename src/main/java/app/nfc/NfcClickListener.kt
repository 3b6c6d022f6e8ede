/*
 * Handles clicks on the NFC welcome screen, where the action code fixed at construction picks the
 * branch. Code 0 shows a bottom sheet with the reader position, code 1 starts the NFC check, and
 * any other code goes back. The check has three outcomes: a not-available dialog, a screen asking
 * the user to enable NFC, or the start of the scan. Analytics events along the way use event ids
 * ending in the host's eventIdSuffix.
 */
package app.nfc

import android.nfc.NfcAdapter
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker3
import app.dialog.GenericBottomSheet
import app.dialog.DialogTags
import app.kyc2.AppType
import com.lorberex.sfvn.R
import kotlinx.coroutines.launch

internal class NfcClickListener(
    private val host: NfcWelcomeFragment, private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // show where the NFC reader sits on the device
            0 -> {
                AnalyticsTracker3.track("nfc_verify_click_reader_position",
                    mapOf("event_id" to "1009.105.${host.eventIdSuffix}"))
                // A when used as a value must be exhaustive, so a new AppType will not compile
                // until it gets an image here.
                val imageUrl = when (host.appType) {
                    AppType.SF_APP -> "sf_nfc/bs_nfc_location_android.png"
                    AppType.MWG_SDK -> "sf_nfc/bs_mwg_nfc_location_android.png"
                }
                val message = host.getString(R.string.nfc_sensor_location_description)
                val positiveButton = host.getString(R.string.nfc_sensor_location_button)
                val bottomSheet = GenericBottomSheet()
                // The bottom sheet reads these string keys, and the title and negative button are
                // passed as explicit nulls.
                bottomSheet.arguments = bundleOf(
                    "request_key" to "REQUEST_KEY_READER_LOCATION",
                    "image_url" to imageUrl,
                    "title" to null,
                    "message" to message,
                    "positive_button" to positiveButton,
                    "negative_button" to null
                )
                // The sheet is shown through the child fragment manager, so it belongs to the host
                // fragment and not to the activity.
                bottomSheet.show(host.childFragmentManager, "")
                AnalyticsTracker3.track("nfc_verify_view_bs_model_guideline",
                    mapOf("event_id" to "1009.001.${host.eventIdSuffix}"))
                return
            }

            // start the NFC check
            1 -> {
                AnalyticsTracker3.track("nfc_verify_click_start",
                    mapOf("event_id" to "1009.106.${host.eventIdSuffix}"))
                // getDefaultAdapter returns null on a device without NFC hardware, which leads to
                // the not-available dialog instead of a crash.
                val nfcAdapter = NfcAdapter.getDefaultAdapter(host.context)
                if (nfcAdapter == null) {
                    AnalyticsTracker3.track("nfc_verify_view_popup_not_available",
                        mapOf("event_id" to "1009.002.${host.eventIdSuffix}"))
                    val title = host.getString(R.string.nfc_notfound_title)
                    val message = host.getString(R.string.nfc_notfound_description)
                    val imageUrl = when (host.appType) {
                        AppType.SF_APP -> "sf_nfc/es_nfc_not_available.png"
                        AppType.MWG_SDK -> "sf_nfc/es_mwg_nfc_not_available.png"
                    }
                    DialogTags.newAlertDialog(
                        "REQUEST_KEY_NOT_AVAILABLE",
                        title,
                        imageUrl,
                        message,
                        host.getString(R.string.nfc_notfound_button)
                    ).show(host.childFragmentManager, "")
                } else if (!nfcAdapter.isEnabled) {
                    // If the host is not attached to a KYC activity, the click is ignored.
                    val activity = host.getKycActivity() ?: return
                    activity.navigateToFragment(
                        NfcNeedEnableFragment.newInstance(
                            appType = host.appType,
                            requestKey = "REQUEST_KEY_NEED_ENABLE_NFC"
                        ),
                        true
                    )
                } else {
                    // NFC is started first. The callback is then registered on the parent manager
                    // so that the next fragment start there resets NFC once. The scan runs in the
                    // fragment's lifecycle scope, which cancels it when the fragment is destroyed.
                    host.startNfc()
                    host.parentFragmentManager.registerFragmentLifecycleCallbacks(NfcFragmentLifecycleCallback(host), false)
                    host.lifecycleScope.launch {
                        host.startNfcScan()
                    }
                }
                return
            }

            else -> {
                // Every action code other than 0 and 1 falls back to the host's back handling.
                host.onBackPressed()
                return
            }
        }
    }
}
