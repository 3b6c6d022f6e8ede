/*
 * Dismisses the wait dialog that ShowWaitDialogAction shows in the owner's child fragment manager,
 * finding it by the same tag. Nothing happens when no WaitDialogFragment is attached under it.
 */
package app.samsung;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.dialog.WaitDialogFragment;

import functions.NullaryAction;

import common.UnitValue;

public final class DismissWaitDialogAction implements NullaryAction {
    public final BaseFlowFragment owner;

    public DismissWaitDialogAction(BaseFlowFragment baseFlowFragment) {
        this.owner = baseFlowFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        DialogFragment found;
        // This tag must stay identical to the one in ShowWaitDialogAction for the pair to work.
        Fragment fragment = this.owner.getChildFragmentManager().findFragmentByTag("kredivo_wait_dialog");
        if (fragment instanceof WaitDialogFragment) {
            found = (WaitDialogFragment) fragment;
        } else {
            found = null;
        }
        DialogFragment dialog = found;
        if (dialog != null) {
            // Allowing state loss lets this run safely after the owner's state has been saved.
            dialog.dismissAllowingStateLoss();
        }
        return UnitValue.INSTANCE;
    }
}
