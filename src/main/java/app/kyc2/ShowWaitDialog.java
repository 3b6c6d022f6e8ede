/*
 * Adds a WaitDialogFragment tagged "kredivo_wait_dialog" to the host activity when none is
 * showing, and returns Unit.INSTANCE for Function0.
 */
package app.kyc2;

import androidx.fragment.app.Fragment;

import app.dialog.WaitDialogFragment;

import kotlin.Unit;

public final class ShowWaitDialog implements kotlin.jvm.functions.Function0<Object> {
    public final KycBaseActivity host;

    public ShowWaitDialog(KycBaseActivity kycBaseActivity) {
        this.host = kycBaseActivity;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.host.getSupportFragmentManager().findFragmentByTag("kredivo_wait_dialog");
        WaitDialogFragment waitDialogFragment = null;
        if (fragment instanceof WaitDialogFragment) {
            waitDialogFragment = (WaitDialogFragment) fragment;
        }
        // Only a missing or differently typed fragment under the tag leads to a new dialog, so
        // repeated calls show at most one.
        if (waitDialogFragment == null) {
            WaitDialogFragment newDialog = new WaitDialogFragment();
            // setCancelable(false) stops back presses and outside touches from closing the dialog,
            // so it stays until code dismisses it, as DismissWaitDialog does.
            newDialog.setCancelable(false);
            newDialog.showNow(this.host.getSupportFragmentManager(), "kredivo_wait_dialog");
        }
        return Unit.INSTANCE;
    }
}
