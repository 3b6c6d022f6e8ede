/*
 * Lists four NFC actions without codes, so ordinal() follows the declaration order, starting with
 * NONE at 0.
 */
package com.welsanex.sfvnlibrary.bean;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum NfcAction {
    NONE,
    FRAUD,
    CHECK,
    SUBMIT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
