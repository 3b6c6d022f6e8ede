/*
 * Routes a click to one of two OTP-screen actions, chosen by an integer fixed at construction, so
 * one listener class can serve several buttons of OtpVerificationFragment. Both branches first
 * clear the fragment's errors, then either request a new OTP or load OTP details for the current
 * transaction.
 */
package app.samsung;

import android.view.View;

import app.kyc.FunctionObserver;

import app.misc.ServiceDispatcher;

import app.session.SwitchLambda;

import com.welsanex.sfvnlibrary.bean.OtpMethod;

import app.kyc.viewmodel.KycViewModel;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 requests an OTP, and any other value loads OTP details.
     */
    public final int caseId;
    public final OtpVerificationFragment fragment;

    public ClickHandler(OtpVerificationFragment otpVerificationFragment, int i) {
        this.caseId = i;
        this.fragment = otpVerificationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                OtpVerificationFragment otpVerificationFragment = this.fragment;
                ServiceDispatcher serviceDispatcher = OtpVerificationFragment.dispatcher;
                otpVerificationFragment.clearErrors();
                OtpMethod otpMethod = (OtpMethod) otpVerificationFragment.otpMethod.getValue();
                // If no method has been chosen yet, the request falls back to SMS, so requestOtp
                // never receives null.
                if (otpMethod == null) {
                    otpMethod = OtpMethod.sms;
                }
                otpVerificationFragment.requestOtp(otpMethod);
                return;
            default:
                OtpVerificationFragment otpVerificationFragment2 = this.fragment;
                ServiceDispatcher serviceDispatcher2 = OtpVerificationFragment.dispatcher;
                otpVerificationFragment2.clearErrors();
                KycViewModel viewModel = otpVerificationFragment2.getViewModel();
                String str = (String) otpVerificationFragment2.getViewModel().getTransactionId().getValue();
                // A missing transaction id is sent as an empty string rather than null.
                if (str == null) {
                    str = "";
                }
                // Observation is tied to the fragment's view lifecycle rather than the fragment
                // itself, so it stops when the view is destroyed.
                viewModel.otpDetails(str).observe(otpVerificationFragment2.getViewLifecycleOwner(), new FunctionObserver(new SwitchLambda(7, otpVerificationFragment2), 1));
                return;
        }
    }
}
