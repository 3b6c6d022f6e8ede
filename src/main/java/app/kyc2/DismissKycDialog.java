/*
 * Dismisses the KycWaitDialog tagged "kycWaitDialog" in the activity's fragment manager, if one is
 * there. ShowKycDialog adds the dialog under the same tag.
 */
package app.kyc2;

import androidx.fragment.app.Fragment;

import com.welsanex.sfvnlibrary.MainSdkActivity;

import app.dialog.KycWaitDialog;

import kotlin.Unit;

public final class DismissKycDialog implements kotlin.jvm.functions.Function0<Object> {
    public final MainSdkActivity activity;

    public DismissKycDialog(MainSdkActivity mainSdkActivity) {
        this.activity = mainSdkActivity;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("kycWaitDialog");
        KycWaitDialog kycWaitDialogFragment = null;
        // If no fragment, or one of another type, sits under this tag, there is nothing to dismiss
        // and the call does nothing.
        if (fragment instanceof KycWaitDialog) {
            kycWaitDialogFragment = (KycWaitDialog) fragment;
        }
        if (kycWaitDialogFragment != null) {
            // dismissAllowingStateLoss still works after the activity has saved its state, where
            // plain dismiss would throw.
            kycWaitDialogFragment.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
