/*
 * Maps each NfcErrorType ordinal to a 1-based case number for a switch, from WRONG_CCCDID as 1 to
 * UNKNOWN as 4. Slots left at 0 match no case.
 */
package app.nfc;

import vn.renrirex.ekyc.core.nfc.result.NfcErrorType;

// Ordinal lookup table for switches over NfcErrorType
public abstract class NfcErrorSwitchMap {
    public static final int[] $SwitchMap$vn$renrirex$ekyc$core$nfc$result$NfcErrorType;

    static {
        int[] a = new int[NfcErrorType.values().length];
        // Each entry has its own try, so a constant missing at runtime skips only that entry and
        // does not fail the class initializer.
        try {
            a[NfcErrorType.WRONG_CCCDID.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            a[NfcErrorType.CARD_NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            a[NfcErrorType.CARD_LOST_CONNECTION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            a[NfcErrorType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$vn$renrirex$ekyc$core$nfc$result$NfcErrorType = a;
    }
}
