/*
 * Supplies one of four values for OtpVerificationFragment, chosen by caseId: the entryPoint,
 * requestKey or appId string from the fragment's arguments, or its KycViewModel. The arguments are
 * read at each call, so they must be set on the fragment before the first invoke.
 */
package app.samsung;

import android.os.BaseBundle;

import app.kyc.viewmodel.KycViewModel;

import app.misc.ServiceDispatcher;

import functions.NullaryAction;

public final class EntryArgumentReader implements NullaryAction {
    /**
     * 0 reads entryPoint, 1 reads requestKey, 2 reads appId, and any other value returns the view
     * model.
     */
    public final int caseId;
    public final OtpVerificationFragment fragment;

    public EntryArgumentReader(OtpVerificationFragment otpVerificationFragment, int i) {
        this.caseId = i;
        this.fragment = otpVerificationFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                OtpVerificationFragment otpVerificationFragment = this.fragment;
                ServiceDispatcher serviceDispatcher = OtpVerificationFragment.dispatcher;
                BaseBundle arguments = otpVerificationFragment.getArguments();
                // entryPoint is optional: with no arguments bundle, or no such key, the result is
                // null.
                if (arguments != null) {
                    return arguments.getString("entryPoint");
                }
                return null;
            case 1:
                OtpVerificationFragment otpVerificationFragment2 = this.fragment;
                ServiceDispatcher serviceDispatcher2 = OtpVerificationFragment.dispatcher;
                BaseBundle arguments2 = otpVerificationFragment2.getArguments();
                if (arguments2 != null) {
                    String string = arguments2.getString("requestKey");
                    if (string != null) {
                        return string;
                    }
                }
                // requestKey is mandatory, so a missing bundle and a missing key both end here
                // instead of returning null.
                throw new IllegalArgumentException("need requestKey value");
            case 2:
                OtpVerificationFragment otpVerificationFragment3 = this.fragment;
                ServiceDispatcher serviceDispatcher3 = OtpVerificationFragment.dispatcher;
                BaseBundle arguments3 = otpVerificationFragment3.getArguments();
                if (arguments3 != null) {
                    return arguments3.getString("appId");
                }
                // Like entryPoint, a missing appId yields null rather than an error.
                return null;
            default:
                OtpVerificationFragment otpVerificationFragment4 = this.fragment;
                ServiceDispatcher serviceDispatcher4 = OtpVerificationFragment.dispatcher;
                // The view model is resolved through the fragment's provider rather than built
                // here, so it has whatever scope that provider uses.
                return (KycViewModel) otpVerificationFragment4.getViewModelProvider().get(KycViewModel.class);
        }
    }
}
