/*
 * Lazily supplies collaborators and arguments for EsignTransactionFragment, with owner picking the
 * branch. Owners 0 and 1 show the loading state and return Unit, 2 to 4 return view models scoped
 * to the fragment, 5 to 7 return required string arguments, and any higher value returns the NFC
 * flow flag. Each instance does one fixed job, so a caller needs one instance per value.
 */
package app.checkout.verify;

import android.os.BaseBundle;

import androidx.lifecycle.ViewModelProvider;

import app.kyc.viewmodel.KycViewModel;
import app.migration.MigrationViewModel;
import ktp.photo.EsignViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionArgumentProvider implements Function0 {
    public final EsignTransactionFragment fragment;
    /**
     * This selector is fixed at construction, and every value above 7 reaches the default branch.
     */
    public final int owner;

    public TransactionArgumentProvider(EsignTransactionFragment esignTransactionFragment, int type) {
        this.owner = type;
        this.fragment = esignTransactionFragment;
    }

    @Override
    public final Object invoke() {
        EsignTransactionFragment fragment = this.fragment;
        switch (owner) {
            case 0:
                EsignTransactionFragment.ARG_DEFAULTS firstDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                // Owners 0 and 1 run the same side effect. Returning Unit lets the call act as a
                // callback with no result.
                fragment.showLoading();
                return Unit.INSTANCE;
            case 1:
                EsignTransactionFragment.ARG_DEFAULTS secondDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                fragment.showLoading();
                return Unit.INSTANCE;
            case 2:
                EsignTransactionFragment.ARG_DEFAULTS esignDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                // A provider keyed on the fragment returns the same view model instance for the
                // same class while the fragment's store lives, so repeated calls share state.
                ViewModelProvider esignProvider = new ViewModelProvider(fragment);
                return (EsignViewModel)esignProvider.get(EsignViewModel.class);
            case 3:
                EsignTransactionFragment.ARG_DEFAULTS kycDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                ViewModelProvider kycProvider = new ViewModelProvider(fragment);
                return (KycViewModel)kycProvider.get(KycViewModel.class);
            case 4:
                EsignTransactionFragment.ARG_DEFAULTS migrationDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                ViewModelProvider migrationProvider = new ViewModelProvider(fragment);
                return (MigrationViewModel)migrationProvider.get(MigrationViewModel.class);
            case 5:
                EsignTransactionFragment.ARG_DEFAULTS mobileDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                BaseBundle bundle = fragment.getArguments();
                // Both a bundle and a non-null value are needed; if either is missing, control
                // reaches the throw.
                if (bundle != null) {
                    String string = bundle.getString("mobileNumber");
                    if (string != null) {
                        return string;
                    }
                }
                // A missing mobileNumber raises IllegalArgumentException, while the two later
                // required keys raise IllegalStateException. Handlers that catch by type must
                // cover both.
                throw new IllegalArgumentException("mobileNumber is required");
            case 6:
                EsignTransactionFragment.ARG_DEFAULTS applicationDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                BaseBundle bundle2 = fragment.getArguments();
                if (bundle2 != null) {
                    String string2 = bundle2.getString("argApplicationId");
                    if (string2 != null) {
                        return string2;
                    }
                }
                throw new IllegalStateException("argApplicationId is required");
            case 7:
                EsignTransactionFragment.ARG_DEFAULTS transactionDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                BaseBundle bundle3 = fragment.getArguments();
                if (bundle3 != null) {
                    String string3 = bundle3.getString("transactionId");
                    if (string3 != null) {
                        return string3;
                    }
                }
                throw new IllegalStateException("transactionId is required");
            default:
                EsignTransactionFragment.ARG_DEFAULTS nfcDefaults = EsignTransactionFragment.ARG_DEFAULTS;
                BaseBundle bundle4 = fragment.getArguments();
                // Starting at false means a missing bundle gives false, and getBoolean also gives
                // false when the key is absent.
                Boolean nfcFlow = false;
                if (bundle4 != null) {
                    nfcFlow = Boolean.valueOf(bundle4.getBoolean("argNfcFlow"));
                }
                return nfcFlow != null ? nfcFlow : Boolean.FALSE;
        }
    }
}
