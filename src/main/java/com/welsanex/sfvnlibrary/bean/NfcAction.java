package com.welsanex.sfvnlibrary.bean;

import enums.EnumEntries;

import helpers.EnumUtilsKt;

/**
 * This enum has no explicit codes. Reordering the constants changes their ordinals.
 */
public enum NfcAction {
    NONE,
    FRAUD,
    CHECK,
    SUBMIT;

    private static final EnumEntries $ENTRIES = EnumUtilsKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
