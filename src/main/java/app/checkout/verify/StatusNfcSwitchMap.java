/*
 * Precomputes two static lookup tables that map Status and NfcAction ordinals to case numbers 1
 * through 4, in the order the constants are listed. Code that switches on those enums can then
 * index an int array. Constants not listed map to 0.
 */
package app.checkout.verify;

import com.welsanex.sfvnlibrary.bean.NfcAction;
import com.welsanex.sfvnlibrary.bean.Status;

public abstract class StatusNfcSwitchMap {
    public static final int[] $SwitchMap$com$welsanex$sfvnlibrary$bean$Status;
    public static final int[] $SwitchMap$com$welsanex$sfvnlibrary$bean$NfcAction;

    static {
        // ordinal-indexed switch tables
        int[] statusMap = new int[Status.values().length];
        // Each NoSuchFieldError catch skips a constant absent at runtime, so the rest of the table
        // still fills.
        try {
            statusMap[Status.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Status.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Status.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$welsanex$sfvnlibrary$bean$Status = statusMap;
        int[] nfcActionMap = new int[NfcAction.values().length];
        // Whatever ordinal NfcAction.CHECK has, its slot reads 3 and selects the third case.
        try {
            nfcActionMap[NfcAction.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            nfcActionMap[NfcAction.FRAUD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            nfcActionMap[NfcAction.CHECK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            nfcActionMap[NfcAction.SUBMIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$welsanex$sfvnlibrary$bean$NfcAction = nfcActionMap;
    }
}
