/*
 * Lazily supplies one value for a checkout fragment, chosen by the type given at construction. The
 * value is either a view model obtained from the fragment's provider or an argument read from the
 * fragment's Bundle. Each invoke reads its source again, and nothing is cached here. The
 * Bundle-backed cases return a default instead of null when the arguments or the key are missing.
 */
package app.activation;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import app.migration.MigrationViewModel;
import app.registration.VerificationViewModel;

public final class ArgumentLookup implements Function0<Object> {
    public final int type;

    public final CheckoutFragment fragment;

    public ArgumentLookup(CheckoutFragment checkoutFragment, int type) {
        this.type = type;
        this.fragment = checkoutFragment;
    }

    @Override
    public final Object invoke() {
        String string;
        int type = this.type;
        // Default for the three string cases: a null Bundle and an absent key both end up
        // returning this empty string.
        String str = "";
        CheckoutFragment checkoutFragment = this.fragment;
        // Types 0 and 1 return view models, types 2, 4 and 5 return strings, type 3 returns a
        // Boolean, and any other type returns an Integer.
        switch (type) {
            case 0:
                return (VerificationViewModel) checkoutFragment.createViewModelProvider().get(VerificationViewModel.class);
            case 1:
                return (MigrationViewModel) checkoutFragment.createViewModelProvider().get(MigrationViewModel.class);
            case 2:
                Bundle applicationIdArgs = checkoutFragment.getArguments();
                if (applicationIdArgs == null) {
                    string = null;
                } else {
                    string = applicationIdArgs.getString("argApplicationId");
                }
                if (string != null) {
                    str = string;
                }
                return str;
            case 3:
                Bundle nfcArgs = checkoutFragment.getArguments();
                if (nfcArgs != null) {
                    // getBoolean gives false for an absent key, so false comes back whether the
                    // whole Bundle or just the key is missing.
                    return Boolean.valueOf(nfcArgs.getBoolean("isNfcFlow"));
                }
                return Boolean.FALSE;
            case 4:
                Bundle transactionArgs = checkoutFragment.getArguments();
                if (transactionArgs == null) {
                    string = null;
                } else {
                    string = transactionArgs.getString("transactionId");
                }
                if (string != null) {
                    str = string;
                }
                return str;
            case 5:
                Bundle mobileArgs = checkoutFragment.getArguments();
                if (mobileArgs == null) {
                    string = null;
                } else {
                    string = mobileArgs.getString("mobileNumber");
                }
                if (string != null) {
                    str = string;
                }
                return str;
            default:
                Bundle attemptArgs = checkoutFragment.getArguments();
                if (attemptArgs != null) {
                    // getInt gives 0 for an absent key, which matches the 0 returned when there
                    // are no arguments at all.
                    return Integer.valueOf(attemptArgs.getInt("idCardMaxAttempt"));
                }
                return Integer.valueOf(0);
        }
    }
}
