package app.dialog;

import com.lorberex.sfvn.databinding.DialogUserAgreementViewerBinding;

import java.util.List;

import app.animation.Segment;
import app.keyframes.SegmentSource;
import app.webview.WebViewListener;

/**
 * The target field holds a binding or a Segment, depending on the constructor. The Segment methods
 * cast it, so they only work on instances built from a list.
 */
public final class FloatStateHolder implements WebViewListener, SegmentSource {

    public final Object target;
    public float lastValue;

    public FloatStateHolder(DialogUserAgreementViewerBinding dialogUserAgreementViewerBinding) {
        this.target = dialogUserAgreementViewerBinding;
    }

    // Returns true when the value equals the last one seen, otherwise remembers it.
    @Override
    public boolean isUnchanged(float state) {
        if (this.lastValue == state) {
            return true;
        }
        this.lastValue = state;
        return false;
    }

    @Override
    public Segment getSegment() {
        return (Segment) this.target;
    }

    @Override
    public boolean isActiveAt(float state) {
        // The state argument is ignored. The holder is active whenever its segment is not fixed.
        return !((Segment) this.target).isFixed();
    }

    @Override
    public float getStart() {
        return ((Segment) this.target).getStart();
    }

    @Override
    public float getEnd() {
        return ((Segment) this.target).getEnd();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public FloatStateHolder(List list) {
        // Starting at -1 makes the first isUnchanged call report a change for any other value. The
        // binding constructor leaves lastValue at 0.
        this.lastValue = -1.0f;
        this.target = (Segment) list.get(0);
    }
}
