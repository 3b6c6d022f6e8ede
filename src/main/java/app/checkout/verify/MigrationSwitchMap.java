/*
 * Holds two static tables that turn Status and MigrationResult ordinals into 1-based case numbers,
 * so switch statements on those enums can dispatch by array lookup. Both tables are filled once,
 * when the class initializes.
 */
package app.checkout.verify;

import com.welsanex.sfvnlibrary.bean.Status;
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResult;

public abstract class MigrationSwitchMap {
    public static final int[] $SwitchMap$com$welsanex$sfvnlibrary$bean$Status;
    public static final int[] $SwitchMap$com$welsanex$sfvnlibrary$bean$tpbankmigration$MigrationResult;

    static {
        // ordinal-indexed switch tables
        int[] statusMap = new int[Status.values().length];
        // The order here sets the case numbers: LOADING is 1, SUCCESS 2 and ERROR 3. Any other
        // Status ordinal reads 0 and matches no case.
        try {
            statusMap[Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$welsanex$sfvnlibrary$bean$Status = statusMap;
        int[] resultMap = new int[MigrationResult.values().length];
        // If a constant such as IN_PROGRESS is missing at runtime, the catch leaves that slot 0
        // instead of failing class initialization.
        try {
            resultMap[MigrationResult.APPROVED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resultMap[MigrationResult.REJECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            resultMap[MigrationResult.IN_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$welsanex$sfvnlibrary$bean$tpbankmigration$MigrationResult = resultMap;
    }
}
