/*
 * Dismisses the migration loading dialog that ShowMigrationWaitAction attaches under the tag
 * migrationWaitDialog in the owner's child fragment manager. Nothing happens if no
 * PellerelLoadingDialog is found there.
 */
package app.samsung;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.pellerel.ui.PellerelLoadingDialog;

import functions.NullaryAction;

import common.UnitValue;

public final class DismissMigrationWaitAction implements NullaryAction {
    public final BaseFlowFragment owner;

    public DismissMigrationWaitAction(BaseFlowFragment baseFlowFragment) {
        this.owner = baseFlowFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        DialogFragment found;
        // The tag must match the one ShowMigrationWaitAction uses, or this lookup never finds the
        // dialog.
        Fragment fragment = this.owner.getChildFragmentManager().findFragmentByTag("migrationWaitDialog");
        if (fragment instanceof PellerelLoadingDialog) {
            found = (PellerelLoadingDialog) fragment;
        } else {
            found = null;
        }
        DialogFragment waitDialog = found;
        if (waitDialog != null) {
            // State loss is allowed, so dismissal still works after onSaveInstanceState.
            waitDialog.dismissAllowingStateLoss();
        }
        return UnitValue.INSTANCE;
    }
}
