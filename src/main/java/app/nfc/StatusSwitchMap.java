/*
 * Builds tables that turn an enum ordinal into a 1-based switch case number. The published field
 * maps Status LOADING to 1, SUCCESS to 2 and ERROR to 3.
 */
package app.nfc;

import com.welsanex.sfvnlibrary.bean.Status;

import app.kyc2.AppType;

// Ordinal lookup tables for switches; the AppType table is built, but the Status table is the one stored.
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$kyc2$AppType;

    static {
        int[] appTypeOrdinals = new int[AppType.values().length];
        try {
            appTypeOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            AppType sfApp = AppType.SF_APP;
            appTypeOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // The table is sized from Status.values(), so every Status ordinal is a valid index. A
        // constant that is not listed keeps 0 and matches no case.
        int[] statusOrdinals = new int[Status.values().length];
        // Each entry has its own try, so a constant missing at runtime leaves only that slot at 0.
        try {
            statusOrdinals[Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinals[Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinals[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$kyc2$AppType = statusOrdinals;
    }
}
