/*
 * Supplies one of three values for a KycActivity, chosen by kind. Kind 0 gives a new
 * KycActivityCallback, and kind 1 gives the application id from the launching intent's data URI.
 * Any other kind gives the stored flag for whether location permission was already asked.
 */
package app.kyc;

import android.content.SharedPreferences;
import android.net.Uri;

import com.welsanex.samsung.financingvn.KycActivity;

import kotlin.jvm.functions.Function0;

public final class KycActivitySupplier implements Function0<Object> {
    public final int kind;
    public final KycActivity activity;

    public KycActivitySupplier(KycActivity kycActivity, int i) {
        this.kind = i;
        this.activity = kycActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        KycActivity kycActivity = this.activity;
        Object obj = null;
        boolean z = false;
        switch (i) {
            case 0:
                i = KycActivity.REQUEST_CODE;
                return new KycActivityCallback(0, kycActivity);
            case 1:
                i = KycActivity.REQUEST_CODE;
                // The id comes from the application_id query parameter; a missing URI or parameter
                // throws IllegalStateException, so kind 1 never returns null.
                Uri data = kycActivity.getIntent().getData();
                if (data != null) {
                    obj = data.getQueryParameter("application_id");
                }
                if (obj != null) {
                    return obj;
                }
                throw new IllegalStateException("Application id is required");
            default:
                i = KycActivity.REQUEST_CODE;
                // Opens the preferences in private mode (0) and yields false when the flag was
                // never stored.
                SharedPreferences sharedPreferences = kycActivity.getSharedPreferences("samsung_financing", 0);
                if (sharedPreferences != null) {
                    z = sharedPreferences.getBoolean("permisssion_location_ask", false);
                }
                return Boolean.valueOf(z);
        }
    }
}
