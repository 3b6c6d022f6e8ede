package app.dialog;

import com.lorberex.sfvn.databinding.DialogUserAgreementViewerBinding;

import widget.WebViewListener;

/**
 * The target field holds the agreement viewer's binding; MyWebView keeps the scroll end in
 * lastValue and enables its agree button.
 */
public final class FloatStateHolder implements WebViewListener {

    public final Object target;
    public float lastValue;

    public FloatStateHolder(DialogUserAgreementViewerBinding dialogUserAgreementViewerBinding) {
        this.target = dialogUserAgreementViewerBinding;
    }

    // Returns true when the value equals the last one seen, otherwise remembers it.
    public boolean isUnchanged(float state) {
        if (this.lastValue == state) {
            return true;
        }
        this.lastValue = state;
        return false;
    }
}
