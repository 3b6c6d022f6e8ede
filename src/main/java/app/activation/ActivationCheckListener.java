package app.activation;

import android.widget.CompoundButton;

import app.analytics.AnalyticsTracker3;
import app.collections.MapUtils;
import app.tuple.KeyValuePair;

/**
 * One listener class serves two checkboxes, and type picks the behaviour.
 */
public final class ActivationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;

    public final ActivationFragment fragment;

    public ActivationCheckListener(ActivationFragment activationFragment, int type) {
        this.type = type;
        this.fragment = activationFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.type;
        ActivationFragment activationFragment = this.fragment;
        switch (type) {
            case 0:
                activationFragment.refreshState();
                return;
            // Any type other than 0 logs the agreement event only when the box becomes checked. It
            // then refreshes state just as type 0 does.
            default:
                if (isChecked) {
                    AnalyticsTracker3.logEvent("activation_click_agree_user_agreement", MapUtils.mapOf(new KeyValuePair("event_id", "2000.107.003")));
                }
                activationFragment.refreshState();
                return;
        }
    }
}
