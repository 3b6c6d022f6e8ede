/*
 * Watches the PIN field (type 0) or the confirm-PIN field (any other type) on an activation
 * fragment. After each edit it either logs a show-PIN analytics event or handles a complete
 * six-character entry. Visibility is judged by whether the field's transformation method is null.
 * The previous visibility is kept in wasVisible, so a visibility toggle can be told apart from
 * typing. Only afterTextChanged acts; the before and on-change callbacks do nothing.
 */
package app.activation;

import android.text.Editable;
import android.text.TextWatcher;

import app.analytics.AnalyticsTracker3;
import app.collections.MapUtils;
import app.tuple.KeyValuePair;

public final class PinTextWatcher implements TextWatcher {
    public final int type;

    public final ActivationFragment fragment;

    // Whether the field was shown in plain text at the previous change
    public boolean wasVisible;

    public PinTextWatcher(ActivationFragment activationFragment, int type) {
        this.type = type;
        this.fragment = activationFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int type = this.type;
        // Starts false, so a field with any transformation method counts as masked.
        boolean visible = false;
        ActivationFragment activationFragment = this.fragment;
        switch (type) {
            case 0:
                // no transformation method means the PIN is shown in plain text
                if (activationFragment.getBinding().pinInput.getTransformationMethod() == null) {
                    visible = true;
                }
                boolean previousPin = this.wasVisible;
                // A toggle and a complete entry are handled exclusively: a call that detects a
                // visibility change does not check the length, so a six-character field is not
                // reported again on that call.
                if (previousPin != visible) {
                    // Logged only on the move from masked to plain text.
                    if (visible) {
                        AnalyticsTracker3.logEvent("activation_click_show_pin", MapUtils.mapOf(new KeyValuePair("event_id", "2000.103.003")));
                    }
                    // Updated in both directions of the toggle, so masking again resets the
                    // baseline and the next unmask logs again.
                    this.wasVisible = visible;
                } else if (editable != null && editable.length() == 6) {
                    // Reached only when visibility is unchanged and the text is exactly six
                    // characters. For example, typing the sixth digit refreshes the strength
                    // indicators and logs the input, while a seventh character (length 7) does
                    // neither.
                    activationFragment.updatePinStrengthIndicators();
                    AnalyticsTracker3.logEvent("activation_input_pin", MapUtils.mapOf(new KeyValuePair("event_id", "2000.200.003")));
                }
                return;
            default:
                // Same flow as type 0 against the confirm field, except that no strength
                // indicators are updated when six characters are entered.
                if (activationFragment.getBinding().confirmPinInput.getTransformationMethod() == null) {
                    visible = true;
                }
                boolean previousConfirm = this.wasVisible;
                if (previousConfirm != visible) {
                    if (visible) {
                        AnalyticsTracker3.logEvent("activation_click_show_confirm_pin", MapUtils.mapOf(new KeyValuePair("event_id", "2000.104.003")));
                    }
                    this.wasVisible = visible;
                } else if (editable != null && editable.length() == 6) {
                    AnalyticsTracker3.logEvent("activation_input_confirm_pin", MapUtils.mapOf(new KeyValuePair("event_id", "2000.201.003")));
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int type = this.type;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int type = this.type;
    }

    private final void onTextEditCommit(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onTextEditEnd(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onTextEditStart(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onTextEditUpdate(int start, int before, int count, CharSequence charSequence) {
    }
}
