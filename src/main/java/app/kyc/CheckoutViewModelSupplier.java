/*
 * Supplies a view model for a CheckoutActivity on each invoke: kind 0 gives RegistrationViewModel
 * and any other kind gives VerificationViewModel. Both come from a ViewModelProvider scoped to the
 * activity, so repeated calls return the same instance while the activity's view model store
 * lives, instead of creating new ones.
 */
package app.kyc;

import androidx.lifecycle.ViewModelProvider;

import com.welsanex.samsung.financingvn.CheckoutActivity;

import app.registration.RegistrationViewModel;
import app.registration.VerificationViewModel;

import kotlin.jvm.functions.Function0;

public final class CheckoutViewModelSupplier implements Function0<Object> {
    public final int kind;
    public final CheckoutActivity activity;

    public CheckoutViewModelSupplier(CheckoutActivity checkoutActivity, int i) {
        this.kind = i;
        this.activity = checkoutActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        CheckoutActivity checkoutActivity = this.activity;
        switch (i) {
            case 0:
                i = CheckoutActivity.REQUEST_CODE;
                return (RegistrationViewModel) new ViewModelProvider(checkoutActivity).get(RegistrationViewModel.class);
            default:
                i = CheckoutActivity.REQUEST_CODE;
                return (VerificationViewModel) new ViewModelProvider(checkoutActivity).get(VerificationViewModel.class);
        }
    }
}
