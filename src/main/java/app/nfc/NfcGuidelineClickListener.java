/*
 * Handles clicks on the NFC-enable guideline screen. Mode 0 acts as a back action. Any other mode
 * records an analytics event and then opens the system NFC settings.
 */
package app.nfc;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker3;
import app.kyc2.AppType;

public final class NfcGuidelineClickListener implements View.OnClickListener {

    public final int mode;
    public final NfcNeedEnableFragment owner;

    public NfcGuidelineClickListener(NfcNeedEnableFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        NfcNeedEnableFragment owner = this.owner;

        switch (mode) {
            case 0: {
                NfcNeedEnableFragment.Companion appHelper = NfcNeedEnableFragment.Companion;
                owner.onBackPressed();
                break;
            }
            default: {
                NfcNeedEnableFragment.Companion appHelper = NfcNeedEnableFragment.Companion;
                // The event id ends in 003 for SF_APP and 004 for any other app type, for example
                // "1010.103.003".
                AnalyticsTracker3.INSTANCE.track("nfc_enable_guideline_click_settings", java.util.Collections.singletonMap("event_id", "1010.103.".concat(owner.getAppType() == AppType.SF_APP ? "003" : "004")));
                // Devices with no screen for NFC_SETTINGS make startActivity throw. In that case
                // the code falls back to the general settings screen, and a failure there is not
                // caught.
                try {
                    owner.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                } catch (Exception e) {
                    owner.startActivity(new Intent("android.settings.SETTINGS"));
                }
                break;
            }
        }
    }
}
