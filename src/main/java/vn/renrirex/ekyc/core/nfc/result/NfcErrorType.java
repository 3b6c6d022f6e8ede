/*
 * Outcome codes of an NFC read, passed to onNfcReadError. Besides failures such as a lost
 * connection or the user exiting, the list also includes SUCCESS and SUCCESS_WITH_WARNING.
 */
package vn.renrirex.ekyc.core.nfc.result;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum NfcErrorType {
    UNKNOWN,
    SUCCESS,
    SUCCESS_WITH_WARNING,
    CANNOT_OPEN_DEVICE,
    CARD_NOT_FOUND,
    WRONG_CCCDID,
    CARD_LOST_CONNECTION,
    USER_EXIT;

    private static final EnumEntries<NfcErrorType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NfcErrorType> getEntries() {
        return ENTRIES;
    }
}
