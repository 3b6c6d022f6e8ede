/*
 * Reads one CheckoutSuccessFragment argument on demand, chosen by type: 0 gives the processing
 * start time, and any other value gives the tracking flag.
 */
package app.checkout.verify;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import app.flags.FlagProvider;

import kotlin.jvm.functions.Function0;

public final class ProcessingTimeProvider implements Function0 {

    public final int type;
    public final CheckoutSuccessFragment fragment;

    public ProcessingTimeProvider(CheckoutSuccessFragment checkoutSuccessFragment, int type) {
        this.type = type;
        this.fragment = checkoutSuccessFragment;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                FlagProvider timeFlags = CheckoutSuccessFragment.viewBindingFactory;
                BaseBundle arguments = fragment.getArguments();
                // The result is null only when there is no arguments bundle. A bundle without the
                // key yields 0 from getLong.
                return arguments != null ? Long.valueOf(arguments.getLong("argProcessingTimeStart")) : null;
            default:
                FlagProvider trackFlags = CheckoutSuccessFragment.viewBindingFactory;
                BaseBundle arguments2 = fragment.getArguments();
                // The default is true only when the arguments are missing. A bundle that lacks
                // argShouldTrack gives false.
                Boolean shouldTrack = arguments2 != null ? Boolean.valueOf(arguments2.getBoolean("argShouldTrack")) : null;
                return shouldTrack != null ? shouldTrack : true;
        }
    }
}
