/*
 * Reads one argument from a KYC-failure fragment's Bundle, selected by the construction-time type,
 * and returns it boxed. Unlike the checkout lookup, a missing Bundle yields null for every type,
 * so callers must handle null.
 */
package app.activation;

import android.os.Bundle;

import app.function.NullaryAction;

public final class BundleArgumentProvider implements NullaryAction {
    public final int type;

    public final KycFailedFragment fragment;

    public BundleArgumentProvider(KycFailedFragment kycFailedFragment, int type) {
        this.type = type;
        this.fragment = kycFailedFragment;
    }

    @Override // app.function.NullaryAction
    public final Object invoke() {
        int type = this.type;
        KycFailedFragment kycFailedFragment = this.fragment;
        switch (type) {
            case 0:
                Bundle expireArgs = kycFailedFragment.getArguments();
                if (expireArgs != null) {
                    // With a Bundle present but the key absent, getBoolean returns false rather
                    // than null.
                    return Boolean.valueOf(expireArgs.getBoolean("expire"));
                }
                return null;
            case 1:
                Bundle limitArgs = kycFailedFragment.getArguments();
                if (limitArgs != null) {
                    return Boolean.valueOf(limitArgs.getBoolean("limit"));
                }
                return null;
            case 2:
                Bundle idTypeArgs = kycFailedFragment.getArguments();
                if (idTypeArgs != null) {
                    // Here too an absent key gives 0, not null.
                    return Integer.valueOf(idTypeArgs.getInt("oldIdtype"));
                }
                return null;
            default:
                Bundle idTypeMsgArgs = kycFailedFragment.getArguments();
                // Any type above 2 lands here, and getString itself can return null for an absent
                // key.
                return idTypeMsgArgs == null ? null : idTypeMsgArgs.getString("oldIdtypeMsg");
        }
    }
}
