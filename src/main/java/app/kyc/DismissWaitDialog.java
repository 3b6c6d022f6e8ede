/*
 * Closes the wait dialog if one is showing. It looks up the fragment by the kycWaitDialog tag and
 * treats a fragment of another type as absent. It dismisses with state loss allowed, so the call
 * does not throw after the activity has saved its state.
 */
package app.kyc;

import androidx.fragment.app.Fragment;

import com.welsanex.samsung.financingvn.KycActivity;

import app.dialog.KycWaitDialog;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DismissWaitDialog implements Function0<Object> {
    public final KycActivity activity;

    public DismissWaitDialog(KycActivity kycActivity) {
        this.activity = kycActivity;
    }

    @Override
    public final Object invoke() {
        Fragment findFragmentByTag = this.activity.getSupportFragmentManager().findFragmentByTag("kycWaitDialog");
        if (!(findFragmentByTag instanceof KycWaitDialog)) {
            findFragmentByTag = null;
        }
        KycWaitDialog waitDialog = (KycWaitDialog) findFragmentByTag;
        if (waitDialog != null) {
            waitDialog.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
