/*
 * Maps signing states to int codes from -1 to 6. Only UNKNOWN has a negative code, and each code
 * equals the ordinal minus one; for example, REJECTED has ordinal 7 and code 6.
 */
package com.welsanex.sfvnlibrary.bean;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TPSignStatus {
    UNKNOWN(-1),
    INITIAL(0),
    IN_PROGRESS(1),
    SUCCESS(2),
    FAILED(3),
    ALLOW(4),
    MAX_REACHED(5),
    REJECTED(6);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private TPSignStatus(int i) {
        this.value = i;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
