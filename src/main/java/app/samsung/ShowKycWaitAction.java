/*
 * Shows a KycWaitDialog with the given title and description and keeps it in the owner's dialog
 * field, so DismissDialogAction can close it later.
 */
package app.samsung;

import android.os.Bundle;

import dialogs.KycWaitDialog;

import functions.NullaryAction;

import common.UnitValue;

public final class ShowKycWaitAction implements NullaryAction {
    public final BaseFlowFragment owner;
    public final String title;
    public final String description;

    public ShowKycWaitAction(BaseFlowFragment baseFlowFragment, String str, String str2) {
        this.owner = baseFlowFragment;
        this.title = str;
        this.description = str2;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        BaseFlowFragment baseFlowFragment = this.owner;
        // The null check stops a second dialog from stacking on one already shown until
        // DismissDialogAction clears the field.
        if (baseFlowFragment.dialog == null) {
            Bundle bundle = new Bundle();
            KycWaitDialog kycWaitDialog = new KycWaitDialog();
            // The dialog reads these values back under the keys title and desc.
            bundle.putString("title", this.title);
            bundle.putString("desc", this.description);
            kycWaitDialog.setArguments(bundle);
            baseFlowFragment.dialog = kycWaitDialog;
            // Unlike the other wait dialogs, this one goes to the parent fragment manager under
            // KYC_WAIT and is shown asynchronously with show.
            kycWaitDialog.show(baseFlowFragment.getParentFragmentManager(), "KYC_WAIT");
        }
        return UnitValue.INSTANCE;
    }
}
