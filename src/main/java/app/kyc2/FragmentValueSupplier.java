/*
 * Supplies the activity's toolbar as a lazily evaluated Function0 value, fetched in one of two
 * ways chosen by which.
 */
package app.kyc2;

import com.welsanex.sfvnlibrary.view.CenteredToolbar;
import com.lorberex.sfvn.R;

public final class FragmentValueSupplier implements kotlin.jvm.functions.Function0<Object> {
    // Selects which value invoke() returns.
    public final int which;
    public final KycBaseActivity activity;

    public FragmentValueSupplier(KycBaseActivity kycBaseActivity, int i) {
        this.which = i;
        this.activity = kycBaseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                // When which is 0, the activity's own getToolbar() supplies the value.
                return this.activity.getToolbar();
            default:
                // Any other value, such as 1, looks the view up by R.id.toolbar. The cast throws
                // ClassCastException if that view is not a CenteredToolbar, and a missing view
                // gives null.
                return (CenteredToolbar) this.activity.findViewById(R.id.toolbar);
        }
    }
}
