package app.samsung;

import android.os.BaseBundle;

import functions.NullaryAction;

import checkout.CheckoutMessageFactory;

public final class PageArgumentReader implements NullaryAction {
    public final int caseId;
    public final ErrorPageFragment fragment;

    public PageArgumentReader(ErrorPageFragment errorPageFragment, int i) {
        this.caseId = i;
        this.fragment = errorPageFragment;
    }

    @Override // functions.NullaryAction
    public final Object invoke() {
        // caseId picks the argument: 0 is the page title, 1 is the error code, and any other value
        // is the error message.
        switch (this.caseId) {
            case 0:
                ErrorPageFragment errorPageFragment = this.fragment;
                CheckoutMessageFactory checkoutMessageFactory = ErrorPageFragment.TRACKER;
                BaseBundle arguments = errorPageFragment.getArguments();
                if (arguments != null) {
                    String string = arguments.getString("argPageTitle");
                    if (string != null) {
                        return string;
                    }
                }
                // The title is mandatory. Missing arguments or a missing key throw rather than
                // return null.
                throw new IllegalArgumentException("argPageTitle is required");
            case 1:
                ErrorPageFragment errorPageFragment2 = this.fragment;
                CheckoutMessageFactory checkoutMessageFactory2 = ErrorPageFragment.TRACKER;
                BaseBundle arguments2 = errorPageFragment2.getArguments();
                // getInt gives 0 when the key is absent. The result is null only when there are no
                // arguments.
                return arguments2 != null ? Integer.valueOf(arguments2.getInt("argErrorCode")) : null;
            default:
                ErrorPageFragment errorPageFragment3 = this.fragment;
                CheckoutMessageFactory checkoutMessageFactory3 = ErrorPageFragment.TRACKER;
                BaseBundle arguments3 = errorPageFragment3.getArguments();
                return arguments3 != null ? arguments3.getString("argErrorMessage") : null;
        }
    }
}
