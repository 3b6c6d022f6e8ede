/*
 * Lazily supplies arguments and the KycViewModel for CheckoutVerificationFragment, selected by
 * owner. Missing arguments never cause a throw here: strings default to empty, the NFC flag to
 * false and the attempt limit to 0. Callers must therefore treat those values as not provided.
 */
package app.checkout.verify;

import android.os.BaseBundle;

import app.factory.ServiceFactory;
import app.kyc.viewmodel.KycViewModel;

import kotlin.jvm.functions.Function0;

public final class VerificationArgumentProvider implements Function0 {

    public final CheckoutVerificationFragment fragment;
    public final int owner;

    public VerificationArgumentProvider(CheckoutVerificationFragment fragment, int type) {
        this.owner = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int maxAttempt = 0;
        CheckoutVerificationFragment fragment = this.fragment;
        switch (owner) {
            case 0:
                ServiceFactory viewModelFactory = CheckoutVerificationFragment.viewBindingFactory;
                // This uses the fragment's own createViewModelProvider, so the view model's scope
                // and factory come from the fragment rather than from a new provider built here.
                return (KycViewModel) fragment.createViewModelProvider().get(KycViewModel.class);
            case 1:
                ServiceFactory applicationIdFactory = CheckoutVerificationFragment.viewBindingFactory;
                BaseBundle bundle = fragment.getArguments();
                String str = bundle != null ? bundle.getString("argApplicationId") : null;
                // The empty string covers both a missing bundle and a missing key; for example,
                // with no argApplicationId the result is "".
                return str != null ? str : "";
            case 2:
                ServiceFactory mobileFactory = CheckoutVerificationFragment.viewBindingFactory;
                BaseBundle bundle2 = fragment.getArguments();
                String str2 = bundle2 != null ? bundle2.getString("mobileNumber") : null;
                return str2 != null ? str2 : "";
            case 3:
                ServiceFactory signatureFactory = CheckoutVerificationFragment.viewBindingFactory;
                BaseBundle bundle3 = fragment.getArguments();
                String str3 = bundle3 != null ? bundle3.getString("signatureKey") : null;
                return str3 != null ? str3 : "";
            case 4:
                ServiceFactory nfcFactory = CheckoutVerificationFragment.viewBindingFactory;
                BaseBundle bundle4 = fragment.getArguments();
                // The key here is isNfcFlow, and code that builds this fragment's arguments must
                // use that name.
                Boolean nfcFlow = bundle4 != null ? Boolean.valueOf(bundle4.getBoolean("isNfcFlow")) : null;
                return nfcFlow != null ? nfcFlow : Boolean.FALSE;
            default:
                ServiceFactory attemptFactory = CheckoutVerificationFragment.viewBindingFactory;
                BaseBundle bundle5 = fragment.getArguments();
                if (bundle5 != null) {
                    // getInt returns 0 for a missing key, which matches the default when there is
                    // no bundle.
                    maxAttempt = bundle5.getInt("idCardMaxAttempt");
                }
                return Integer.valueOf(maxAttempt);
        }
    }
}
