/*
 * Lazily reads one argument of a SelectOtpMethodDialog, chosen by argumentKind: 0 the required
 * requestKey, 1 the isResend flag, 2 the optional entryPoint, and any other value the parcelable
 * OtpDetailsResponse.
 */
package app.dialog;

import android.os.Bundle;

import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse;

import app.compat.BundleUtils;
import kotlin.jvm.functions.Function0;

public final class OtpArgumentSupplier implements Function0<Object> {
    public final int argumentKind;
    public final SelectOtpMethodDialog fragment;

    public OtpArgumentSupplier(SelectOtpMethodDialog fragment, int argumentKind) {
        this.argumentKind = argumentKind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        String string;
        int kind = this.argumentKind;
        SelectOtpMethodDialog selectOtpMethodDialog = this.fragment;
        // These defaults are what the isResend and OtpDetailsResponse branches return when the
        // fragment has no arguments: false and null.
        OtpDetailsResponse otpDetailsResponse = null;
        boolean isResend = false;
        switch (kind) {
            case 0:
                Bundle arguments = selectOtpMethodDialog.getArguments();
                // requestKey is mandatory: a missing bundle and a null entry both fall through to
                // the IllegalArgumentException below.
                if (arguments != null) {
                    string = arguments.getString("requestKey");
                    if (string != null) {
                        return string;
                    }
                }
                throw new IllegalArgumentException("need requestKey");
            case 1:
                Bundle arguments2 = selectOtpMethodDialog.getArguments();
                if (arguments2 != null) {
                    // getBoolean yields false when the key is absent, so isResend is false either
                    // way unless it was stored as true.
                    isResend = arguments2.getBoolean("isResend");
                }
                return Boolean.valueOf(isResend);
            case 2:
                Bundle arguments3 = selectOtpMethodDialog.getArguments();
                if (arguments3 != null) {
                    string = arguments3.getString("entryPoint");
                } else {
                    string = null;
                }
                return string;
            default:
                Bundle arguments4 = selectOtpMethodDialog.getArguments();
                if (arguments4 != null) {
                    otpDetailsResponse = (OtpDetailsResponse) BundleUtils.getParcelable(arguments4, "otpDetailsResponse", OtpDetailsResponse.class);
                }
                return otpDetailsResponse;
        }
    }
}
