/*
 * Turns one CheckoutActivity into a Kotlin Function1. The kind given at construction decides
 * whether it handles Resource updates or Location values. On SUCCESS it reads the activity's
 * verification view model, fills unset values with defaults, packs them into a Bundle and
 * navigates to a new CheckoutFragment. LOADING and ERROR only toggle the loading indicator, and
 * ERROR also shows a failure dialog.
 */
package app.kyc;

import android.location.Location;
import android.os.Bundle;

import com.welsanex.samsung.financingvn.CheckoutActivity;
import com.welsanex.sfvnlibrary.bean.Resource;
import com.welsanex.sfvnlibrary.bean.Status;

import app.activation.CheckoutFragment;
import app.dialog.GetConfigurationFailedDialog;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Behaviour depends on kind. Kind 0 reacts to a Resource status, and any other kind records a
 * Location. Both paths return Unit.
 */
public final class CheckoutStateCallback implements Function1<Object, Object> {
    /**
     * Fixed at construction, and only 0 is special-cased, so values such as 1 or -5 all take the
     * location branch.
     */
    public final int kind;
    public final CheckoutActivity activity;

    public CheckoutStateCallback(CheckoutActivity checkoutActivity, int i) {
        this.kind = i;
        this.activity = checkoutActivity;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        Unit unitValue = Unit.INSTANCE;
        CheckoutActivity checkoutActivity = this.activity;
        switch (i) {
            case 0:
                // The cast assumes a kind 0 callback only receives Resource values; any other
                // object throws ClassCastException before the status is read.
                Resource resource = (Resource) value;
                int i2 = CheckoutActivity.REQUEST_CODE;
                Status status = resource.getStatus();
                int i3 = 0;
                switch (status) {
                    // LOADING only shows the indicator; any status outside the three handled cases
                    // falls to default and changes nothing.
                    case LOADING:
                        checkoutActivity.showLoading();
                        break;
                    case SUCCESS:
                        checkoutActivity.hideLoading();
                        // Each view model value may be unset, so a null string becomes an empty
                        // string rather than being written to the Bundle as null.
                        String str = (String) checkoutActivity.getVerificationViewModel().getApplicationId().getValue();
                        if (str == null) {
                            str = "";
                        }
                        String str2 = (String) checkoutActivity.getVerificationViewModel().getMobileNumber().getValue();
                        if (str2 == null) {
                            str2 = "";
                        }
                        String str3 = (String) checkoutActivity.getVerificationViewModel().getTransactionId().getValue();
                        if (str3 == null) {
                            str3 = "";
                        }
                        String str4 = (String) checkoutActivity.getVerificationViewModel().getUserType().getValue();
                        if (str4 == null) {
                            str4 = "";
                        }
                        // A missing attempt limit defaults to 2 and a missing NFC flag defaults to
                        // false, so the fragment always receives concrete values.
                        Integer num = (Integer) checkoutActivity.getVerificationViewModel().getIdCardMaxAttempt().getValue();
                        if (num != null) {
                            i3 = num.intValue();
                        } else {
                            i3 = 2;
                        }
                        Boolean bool = (Boolean) checkoutActivity.getVerificationViewModel().isNfcFlow().getValue();
                        boolean nfcFlow;
                        if (bool != null) {
                            nfcFlow = bool.booleanValue();
                        } else {
                            nfcFlow = false;
                        }
                        // A new fragment is built on every SUCCESS call, so repeated successes
                        // navigate again each time.
                        CheckoutFragment checkoutFragment = new CheckoutFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("argApplicationId", str);
                        bundle.putString("mobileNumber", str2);
                        bundle.putString("transactionId", str3);
                        bundle.putString("userType", str4);
                        bundle.putBoolean("isNfcFlow", nfcFlow);
                        bundle.putInt("idCardMaxAttempt", i3);
                        checkoutFragment.setArguments(bundle);
                        checkoutActivity.navigateToFragment(checkoutFragment, false);
                        break;
                    case ERROR:
                        // The loading indicator is hidden first so it does not stay visible behind
                        // the failure dialog.
                        checkoutActivity.hideLoading();
                        new GetConfigurationFailedDialog().show(checkoutActivity.getSupportFragmentManager(), "");
                        break;
                    default:
                        break;
                }
                return unitValue;
            default:
                // A null location leaves lastLocation untouched, so the last non-null fix is kept.
                Location location = (Location) value;
                if (location != null) {
                    checkoutActivity.lastLocation = location;
                } else {
                    int i4 = CheckoutActivity.REQUEST_CODE;
                    checkoutActivity.getClass();
                }
                return unitValue;
        }
    }
}
