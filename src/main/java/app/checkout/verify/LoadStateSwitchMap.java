/*
 * Builds a static int table, sized to PasswordStatus and indexed by position, that maps each
 * listed slot to a case number from 1 to 6. Unlisted slots stay 0, which matches no case.
 */
package app.checkout.verify;

import com.welsanex.samsung.financingvn.util.PasswordStatus;

import com.welsanex.sfvnlibrary.bean.Status;

public abstract class LoadStateSwitchMap {
    public static final int[] $SwitchMap$app$security$Strength;

    static {
        // ordinal-indexed switch tables
        int[] strengthMap = new int[PasswordStatus.values().length];
        try {
            strengthMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Slot 5 maps to case 2, so a value at position 5 selects the second branch of a
            // switch that reads this table.
            strengthMap[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            strengthMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            strengthMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            strengthMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            strengthMap[1] = 6;
        } catch (NoSuchFieldError e) {}
        int[] statusMap = new int[Status.values().length];
        try {
            // Status entries are indexed by ordinal(). The catch keeps initialization going if a
            // constant is absent at runtime, leaving that slot 0.
            statusMap[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$security$Strength = strengthMap;
    }
}
