/*
 * Closes the KYC wait dialog held in the owner's dialog field and clears that field, returning the
 * unit value.
 */
package app.samsung;

import androidx.fragment.app.DialogFragment;

import functions.NullaryAction;

import common.UnitValue;

public final class DismissDialogAction implements NullaryAction {
    public final BaseFlowFragment owner;

    public DismissDialogAction(BaseFlowFragment baseFlowFragment) {
        this.owner = baseFlowFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        BaseFlowFragment baseFlowFragment = this.owner;
        DialogFragment dialogFragment = baseFlowFragment.dialog;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        // The field is cleared even when it was already null, so ShowKycWaitAction, which shows
        // only while the field is null, can open a dialog again.
        baseFlowFragment.dialog = null;
        return UnitValue.INSTANCE;
    }
}
