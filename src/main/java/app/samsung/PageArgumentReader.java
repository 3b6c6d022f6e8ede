/*
 * Reads the error page's arguments for its fragment, one value per caseId: the required page
 * title, the error code and the optional error message.
 */
package app.samsung;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class PageArgumentReader implements Function0<Object> {
    /**
     * 0 returns the title, 1 the error code, and any other value the error message.
     */
    public final int caseId;
    public final SamsungFailedFragment fragment;

    public PageArgumentReader(SamsungFailedFragment errorPageFragment, int i) {
        this.caseId = i;
        this.fragment = errorPageFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                SamsungFailedFragment errorPageFragment = this.fragment;
                BaseBundle arguments = errorPageFragment.getArguments();
                if (arguments != null) {
                    String string = arguments.getString("argPageTitle");
                    if (string != null) {
                        return string;
                    }
                }
                // A missing title throws, whether the bundle or only the key is absent.
                throw new IllegalArgumentException("argPageTitle is required");
            case 1:
                SamsungFailedFragment errorPageFragment2 = this.fragment;
                BaseBundle arguments2 = errorPageFragment2.getArguments();
                // getInt returns 0 when the key is absent from an existing bundle, so null only
                // means there was no bundle at all. A stored code of 0 looks the same as a missing
                // one.
                return arguments2 != null ? Integer.valueOf(arguments2.getInt("argErrorCode")) : null;
            default:
                SamsungFailedFragment errorPageFragment3 = this.fragment;
                BaseBundle arguments3 = errorPageFragment3.getArguments();
                // The message is optional and may be null, either with no bundle or with no key.
                return arguments3 != null ? arguments3.getString("argErrorMessage") : null;
        }
    }
}
