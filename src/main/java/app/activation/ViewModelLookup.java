/*
 * Lazily supplies one of three view models for the activation fragment, selected by the type given
 * at construction.
 */
package app.activation;

import androidx.lifecycle.ViewModelProvider;

import ktp.photo.EsignViewModel;
import app.function.NullaryAction;
import app.kyc.viewmodel.KycViewModel;
import app.registration.ApplicationViewModel;

public final class ViewModelLookup implements NullaryAction {
    public final int type;

    public final ActivationFragment fragment;

    public ViewModelLookup(ActivationFragment activationFragment, int type) {
        this.type = type;
        this.fragment = activationFragment;
    }

    @Override // app.function.NullaryAction
    public final Object invoke() {
        int type = this.type;
        ActivationFragment activationFragment = this.fragment;
        // Type 0 goes through the fragment's own getViewModelProvider. Type 1 and any other value
        // build a provider scoped to this fragment, which yields the KYC or the e-sign view model.
        switch (type) {
            case 0:
                return (ApplicationViewModel) activationFragment.getViewModelProvider().get(ApplicationViewModel.class);
            case 1:
                // Throws a NullPointerException on a null fragment before a provider is built.
                activationFragment.getClass();
                return (KycViewModel) new ViewModelProvider(activationFragment).get(KycViewModel.class);
            default:
                activationFragment.getClass();
                return (EsignViewModel) new ViewModelProvider(activationFragment).get(EsignViewModel.class);
        }
    }
}
