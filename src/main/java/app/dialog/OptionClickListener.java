/*
 * Forwards a click to GenericBottomSheet.sendResult with a code chosen by action: action 0 sends
 * 2, and any other action sends 1; the clicked view is ignored.
 */
package app.dialog;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final GenericBottomSheet owner;

    public OptionClickListener(GenericBottomSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GenericBottomSheet.sendResult(this.owner, 2);
                return;
            default:
                GenericBottomSheet.sendResult(this.owner, 1);
                return;
        }
    }
}
