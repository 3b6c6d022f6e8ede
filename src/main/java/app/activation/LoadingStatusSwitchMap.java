/*
 * Maps each Status ordinal to a small case number (LOADING 1, SUCCESS 2, ERROR 3) for switch
 * statements over Status. Any other constant keeps 0.
 */
package app.activation;

import com.welsanex.sfvnlibrary.bean.Status;

public abstract class LoadingStatusSwitchMap {
    public static final int[] $SwitchMap$com$welsanex$sfvnlibrary$bean$Status;

    static {
        int[] statusMap = new int[Status.values().length];
        // Each assignment is guarded on its own, so a constant missing at run time leaves its slot
        // at 0 instead of failing class initialisation.
        try {
            statusMap[Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            statusMap[Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            statusMap[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$welsanex$sfvnlibrary$bean$Status = statusMap;
    }
}
