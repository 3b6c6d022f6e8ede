/*
 * Shows a loading dialog during migration unless one is already attached under the tag
 * migrationWaitDialog in the owner's child fragment manager. The image it displays depends on the
 * owner's migration mode. The dialog is committed synchronously, so DismissMigrationWaitAction can
 * find it by the same tag right after this returns.
 */
package app.samsung;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.d0_2;

import app.pellerel.ui.PellerelLoadingDialog;

import functions.NullaryAction;

import common.UnitValue;

public final class ShowMigrationWaitAction implements NullaryAction {
    public final BaseFlowFragment owner;

    public ShowMigrationWaitAction(BaseFlowFragment baseFlowFragment) {
        this.owner = baseFlowFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        DialogFragment waitDialog;
        BaseFlowFragment baseFlowFragment = this.owner;
        Fragment fragment = baseFlowFragment.getChildFragmentManager().findFragmentByTag("migrationWaitDialog");
        // Checking for an existing dialog first keeps repeated calls from adding duplicates under
        // one tag.
        if ((fragment instanceof PellerelLoadingDialog ? (PellerelLoadingDialog) fragment : null) == null) {
            // Only the first two mode ordinals are handled, and each chooses an image asset path
            // passed to the dialog as argImageAsset.
            int ordinal = baseFlowFragment.getMigrationMode().ordinal();
            if (ordinal == 0) {
                PellerelLoadingDialog.Companion companion = PellerelLoadingDialog.Companion;
                PellerelLoadingDialog pellerelLoadingDialog = new PellerelLoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("argImageAsset", "sf_nfc_migration/es_nfc_sf_data_received_green.png");
                pellerelLoadingDialog.setArguments(bundle);
                waitDialog = pellerelLoadingDialog;
            } else if (ordinal == 1) {
                PellerelLoadingDialog.Companion companion2 = PellerelLoadingDialog.Companion;
                PellerelLoadingDialog pellerelLoadingDialog2 = new PellerelLoadingDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putString("argImageAsset", "sfxmwg/es_sfxmwg_data_received.png");
                pellerelLoadingDialog2.setArguments(bundle2);
                waitDialog = pellerelLoadingDialog2;
            } else {
                // Any other ordinal throws instead of showing a dialog.
                throw new d0_2();
            }
            // showNow commits at once, so a tag lookup straight after this call finds the dialog.
            waitDialog.showNow(baseFlowFragment.getChildFragmentManager(), "migrationWaitDialog");
        }
        return UnitValue.INSTANCE;
    }
}
