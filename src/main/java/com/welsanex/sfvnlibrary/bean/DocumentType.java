/*
 * Lists the document kinds, each with an int code from 1 to 6 in declaration order that getValue
 * returns.
 */
package com.welsanex.sfvnlibrary.bean;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum DocumentType {
    KtpFront(1),
    KtpBack(2),
    Address(3),
    Income(4),
    Selfie(5),
    Liveness(6);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private DocumentType(int i) {
        this.value = i;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
