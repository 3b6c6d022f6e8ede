/*
 * Fragment lifecycle callback that runs once: on the first fragment start reported by the parent
 * manager, it logs NFC start, resets the host's NFC and removes itself from that same manager.
 */
package app.nfc

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsTracker3


class NfcFragmentLifecycleCallback(
    private val host: NfcWelcomeFragment
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        AnalyticsTracker3.track("renrirex_nfc_start",
            mapOf("event_id" to "1009.400.${host.eventIdSuffix}"))
        host.resetNfc()
        // only the first start is of interest
        host.parentFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }
}
