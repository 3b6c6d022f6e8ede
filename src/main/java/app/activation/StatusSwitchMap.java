/*
 * Builds two lookup tables from enum ordinals to switch case numbers. The first is for Status
 * (SUCCESS 1, ERROR 2, LOADING 3), and the second is for PasswordStatus at fixed positions. Slots
 * that are never set stay 0.
 */
package app.activation;

import com.welsanex.sfvnlibrary.bean.Status;

import com.welsanex.samsung.financingvn.util.PasswordStatus;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$com$welsanex$sfvnlibrary$bean$Status;

    static {
        int[] statusMap = new int[Status.values().length];
        // Each entry sits in its own try, so a missing constant skips only that slot.
        try {
            statusMap[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            statusMap[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            statusMap[Status.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$welsanex$sfvnlibrary$bean$Status = statusMap;
        // Sized from PasswordStatus.values() and filled at literal indices rather than ordinals.
        // For example, index 5 gets case 2, index 2 gets 3 and index 1 gets 6, while index 0 gets
        // 1.
        int[] strengthMap = new int[PasswordStatus.values().length];
        try {
            strengthMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PasswordStatus strength = PasswordStatus.STRONG;
            strengthMap[5] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PasswordStatus strength = PasswordStatus.STRONG;
            strengthMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PasswordStatus strength = PasswordStatus.STRONG;
            strengthMap[4] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PasswordStatus strength = PasswordStatus.STRONG;
            strengthMap[3] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PasswordStatus strength = PasswordStatus.STRONG;
            strengthMap[1] = 6;
        } catch (NoSuchFieldError unused) {
        }
    }
}
