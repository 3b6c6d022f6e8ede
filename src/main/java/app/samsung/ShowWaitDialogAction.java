/*
 * Shows a non-cancelable WaitDialogFragment in the owner's child fragment manager, creating one
 * only when none is already attached under the shared wait-dialog tag that DismissWaitDialogAction
 * also uses.
 */
package app.samsung;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.dialog.WaitDialogFragment;

import functions.NullaryAction;

import common.UnitValue;

public final class ShowWaitDialogAction implements NullaryAction {
    public final BaseFlowFragment owner;

    public ShowWaitDialogAction(BaseFlowFragment baseFlowFragment) {
        this.owner = baseFlowFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        DialogFragment created;
        BaseFlowFragment baseFlowFragment = this.owner;
        Fragment fragment = baseFlowFragment.getChildFragmentManager().findFragmentByTag("kredivo_wait_dialog");
        // An existing dialog under the tag leaves created null, so no second dialog is added.
        if ((fragment instanceof WaitDialogFragment ? (WaitDialogFragment) fragment : null) == null) {
            WaitDialogFragment waitDialogFragment = new WaitDialogFragment();
            // Not cancelable, so back presses and outside taps don't close it, and it has to be
            // dismissed from code.
            waitDialogFragment.setCancelable(false);
            created = waitDialogFragment;
        } else {
            created = null;
        }
        DialogFragment waitDialog = created;
        if (waitDialog != null) {
            // showNow adds the fragment synchronously, so an immediate second call sees it by tag
            // and creates nothing.
            waitDialog.showNow(baseFlowFragment.getChildFragmentManager(), "kredivo_wait_dialog");
        }
        return UnitValue.INSTANCE;
    }
}
