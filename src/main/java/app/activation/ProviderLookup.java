/*
 * Lazily supplies a view model for the continue-transaction checkout fragment, chosen by the type
 * given at construction.
 */
package app.activation;

import androidx.lifecycle.ViewModelProvider;

import ktp.photo.EsignViewModel;
import app.function.NullaryAction;
import app.kyc.viewmodel.KycViewModel;
import app.registration.VerificationViewModel;

public final class ProviderLookup implements NullaryAction {
    public final int type;

    public final CheckoutContinueTransactionFragment fragment;

    public ProviderLookup(CheckoutContinueTransactionFragment checkoutContinueTransactionFragment, int type) {
        this.type = type;
        this.fragment = checkoutContinueTransactionFragment;
    }

    @Override // app.function.NullaryAction
    public final Object invoke() {
        int type = this.type;
        CheckoutContinueTransactionFragment checkoutContinueTransactionFragment = this.fragment;
        // Type 0 and any value above 1 build a ViewModelProvider scoped to the fragment itself and
        // return the e-sign and KYC view models. Type 1 goes through the fragment's
        // getViewModelProvider instead.
        switch (type) {
            case 0:
                // The getClass call throws a NullPointerException on a null fragment before the
                // provider is built.
                checkoutContinueTransactionFragment.getClass();
                // A provider scoped to the same fragment returns the same instance on repeated
                // calls for as long as the fragment's view model store lives.
                return (EsignViewModel) new ViewModelProvider(checkoutContinueTransactionFragment).get(EsignViewModel.class);
            case 1:
                return (VerificationViewModel) checkoutContinueTransactionFragment.getViewModelProvider().get(VerificationViewModel.class);
            default:
                checkoutContinueTransactionFragment.getClass();
                return (KycViewModel) new ViewModelProvider(checkoutContinueTransactionFragment).get(KycViewModel.class);
        }
    }
}
