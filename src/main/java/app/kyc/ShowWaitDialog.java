/*
 * Shows the wait dialog only when no KycWaitDialog is already registered under the kycWaitDialog
 * tag, so repeated calls do not stack dialogs.
 */
package app.kyc;

import androidx.fragment.app.Fragment;

import com.welsanex.samsung.financingvn.KycActivity;

import app.dialog.KycWaitDialog;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ShowWaitDialog implements Function0<Object> {
    public final KycActivity activity;

    public ShowWaitDialog(KycActivity kycActivity) {
        this.activity = kycActivity;
    }

    @Override
    public final Object invoke() {
        KycActivity kycActivity = this.activity;
        Fragment findFragmentByTag = kycActivity.getSupportFragmentManager().findFragmentByTag("kycWaitDialog");
        if (!(findFragmentByTag instanceof KycWaitDialog)) {
            findFragmentByTag = null;
        }
        if (((KycWaitDialog) findFragmentByTag) == null) {
            KycWaitDialog waitDialog = new KycWaitDialog();
            // The dialog ignores back presses and outside touches. showNow commits synchronously,
            // so a lookup by tag right after this call finds it.
            waitDialog.setCancelable(false);
            waitDialog.showNow(kycActivity.getSupportFragmentManager(), "kycWaitDialog");
        }
        return Unit.INSTANCE;
    }
}
