/*
 * Reacts to a checkbox or switch toggle on the activation screen by asking the fragment to refresh
 * its state. For any type other than 0 it also logs an agreement analytics event when the box
 * becomes checked.
 */
package app.activation;

import android.widget.CompoundButton;

import app.analytics.AnalyticsTracker3;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ActivationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;

    public final ActivationTpbankFragment fragment;

    public ActivationCheckListener(ActivationTpbankFragment activationFragment, int type) {
        this.type = type;
        this.fragment = activationFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.type;
        ActivationTpbankFragment activationFragment = this.fragment;
        // Type 0 only refreshes. Every other type logs on checking but not on unchecking, then
        // refreshes in both cases.
        switch (type) {
            case 0:
                activationFragment.refreshState();
                return;
            default:
                if (isChecked) {
                    AnalyticsTracker3.logEvent("activation_click_agree_user_agreement", MapsKt.mapOf(new Pair("event_id", "2000.107.003")));
                }
                activationFragment.refreshState();
                return;
        }
    }
}
