/*
 * Looks up the hourglass wait dialog by tag in the owner's child fragment manager and dismisses
 * it. Nothing happens when no fragment has that tag or the fragment under it has another type.
 */
package app.samsung;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.dialog.HourglassWaitDialog;

import functions.NullaryAction;

import common.UnitValue;

public final class DismissHourglassDialogAction implements NullaryAction {
    public final BaseFlowFragment owner;

    public DismissHourglassDialogAction(BaseFlowFragment baseFlowFragment) {
        this.owner = baseFlowFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        DialogFragment found;
        Fragment fragment = this.owner.getChildFragmentManager().findFragmentByTag("hourglass_wait_dialog");
        if (fragment instanceof HourglassWaitDialog) {
            found = (HourglassWaitDialog) fragment;
        } else {
            found = null;
        }
        DialogFragment dialog = found;
        if (dialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
            // once the owner's state has been saved.
            dialog.dismissAllowingStateLoss();
        }
        return UnitValue.INSTANCE;
    }
}
