/*
 * Logs analytics for one of the two PIN fields on ActivationFragment: owner 0 is the PIN field and
 * any other value is the confirmation field. afterTextChanged compares the field's current
 * show/hide state with pinVisible to tell a visibility toggle from typing. Only when that state is
 * unchanged and exactly six characters are present does it count as a finished entry.
 */
package app.checkout.verify;

import android.text.Editable;
import android.text.TextWatcher;

import app.analytics.AnalyticsTracker3;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PinTextWatcher implements TextWatcher {
    public final ActivationFragment fragment;
    /**
     * Holds the last seen visibility of the watched field. It starts false, meaning masked.
     */
    public boolean pinVisible;
    public final int owner;

    public PinTextWatcher(ActivationFragment activationFragment, int id) {
        this.owner = id;
        this.fragment = activationFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null transformation method means the text is shown in plain form.
        boolean visable = false;
        ActivationFragment fragment = this.fragment;
        switch (owner) {
            case 0:
                if (fragment.getDataBinding().txtPin.getTransformationMethod() == null) {
                    visable = true;
                }
                // A visibility change takes precedence, so an event fired by toggling is not also
                // logged as input. Hiding the PIN updates the state without logging.
                if (pinVisible != visable) {
                    if (visable) {
                        AnalyticsTracker3.logEvent("activation_click_show_pin", MapsKt.mapOf(new Pair("event_id", "2000.103.004")));
                    }
                    pinVisible = visable;
                } else if (editable != null && editable.length() == 6) {
                    // Only the main PIN refreshes its indicators. Typing the sixth digit with the
                    // mask unchanged updates the indicators, then logs the input.
                    fragment.updatePinIndicators();

                    AnalyticsTracker3.logEvent("activation_input_pin", MapsKt.mapOf(new Pair("event_id", "2000.200.004")));
                }
                break;
            default:
                if (fragment.getDataBinding().txtPin2.getTransformationMethod() == null) {
                    visable = true;
                }
                if (pinVisible != visable) {
                    if (visable) {
                        AnalyticsTracker3.logEvent("activation_click_show_confirm_pin", MapsKt.mapOf(new Pair("event_id", "2000.104.004")));
                    }
                    pinVisible = visable;
                } else if (editable != null && editable.length() == 6) {
                    AnalyticsTracker3.logEvent("activation_input_confirm_pin", MapsKt.mapOf(new Pair("event_id", "2000.201.004")));
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

}
