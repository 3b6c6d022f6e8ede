/*
 * Maps each Status constant's ordinal to a case number (LOADING 1, SUCCESS 2, ERROR 3), so a
 * switch on Status can branch on plain ints.
 */
package app.kyc2;

import com.welsanex.sfvnlibrary.bean.Status;

public abstract class StatusMapping {
    public static final int[] $SwitchMap$com$welsanex$sfvnlibrary$bean$Status;

    static {
        // The array is sized by values().length so every ordinal indexes in range, and constants
        // not set below stay 0.
        int[] mapping = new int[Status.values().length];
        try {
            mapping[Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$welsanex$sfvnlibrary$bean$Status = mapping;
    }
}
