/*
 * Shows a non-cancelable KycWaitDialog under the tag "kycWaitDialog" unless one is already there.
 * DismissKycDialog finds and removes it by the same tag.
 */
package app.kyc2;

import androidx.fragment.app.Fragment;

import com.welsanex.sfvnlibrary.MainSdkActivity;

import app.dialog.KycWaitDialog;

import kotlin.Unit;

public final class ShowKycDialog implements kotlin.jvm.functions.Function0<Object> {
    public final MainSdkActivity activity;

    public ShowKycDialog(MainSdkActivity mainSdkActivity) {
        this.activity = mainSdkActivity;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("kycWaitDialog");
        KycWaitDialog kycWaitDialogFragment = null;
        if (fragment instanceof KycWaitDialog) {
            kycWaitDialogFragment = (KycWaitDialog) fragment;
        }
        // Checking first keeps repeated calls from stacking a second dialog.
        if (kycWaitDialogFragment == null) {
            KycWaitDialog newDialog = new KycWaitDialog();
            newDialog.setCancelable(false);
            // showNow commits at once, so a call to DismissKycDialog right after this one already
            // finds the fragment by its tag.
            newDialog.showNow(this.activity.getSupportFragmentManager(), "kycWaitDialog");
        }
        return Unit.INSTANCE;
    }
}
