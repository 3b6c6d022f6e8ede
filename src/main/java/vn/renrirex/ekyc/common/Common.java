/*
 * Formats a millisecond duration as a minutes-and-seconds string using a static helper.
 */
package vn.renrirex.ekyc.common;

import android.annotation.SuppressLint;

public final class Common {
    public static final Common INSTANCE = new Common();

    private Common() {
    }

    @SuppressLint("DefaultLocale")
    public static final String convertMillisToMMss(long miliSec) {
        // For example, 125000 ms gives " 02:05", with a leading space. Minutes don't wrap at 60,
        // so 3725000 ms gives " 62:05".
        return String.format(" %02d:%02d", miliSec / 1000 / 60, miliSec / 1000 % 60);
    }
}
