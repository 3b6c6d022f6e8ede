/*
 * Dismisses the WaitDialogFragment tagged "kredivo_wait_dialog" in the host activity, if present.
 * ShowWaitDialog adds it under the same tag, so the two strings must stay equal.
 */
package app.kyc2;

import androidx.fragment.app.Fragment;

import app.dialog.WaitDialogFragment;

import kotlin.Unit;

public final class DismissWaitDialog implements kotlin.jvm.functions.Function0<Object> {
    public final KycBaseActivity host;

    public DismissWaitDialog(KycBaseActivity kycBaseActivity) {
        this.host = kycBaseActivity;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.host.getSupportFragmentManager().findFragmentByTag("kredivo_wait_dialog");
        WaitDialogFragment waitDialogFragment = null;
        if (fragment instanceof WaitDialogFragment) {
            waitDialogFragment = (WaitDialogFragment) fragment;
        }
        if (waitDialogFragment != null) {
            // Allowing state loss lets the dismissal go through even after onSaveInstanceState,
            // where dismiss would throw.
            waitDialogFragment.dismissAllowingStateLoss();
        }
        // Returns Unit.INSTANCE to satisfy Function0, as Kotlin callers expect from a lambda with
        // no result.
        return Unit.INSTANCE;
    }
}
