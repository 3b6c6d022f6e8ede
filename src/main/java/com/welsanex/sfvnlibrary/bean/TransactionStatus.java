/*
 * Maps transaction states to int codes. Codes 1 to 11 follow declaration order, then jump to 30
 * and 31, and Unknown is 9999. Turning a number back into a constant needs a scan of values() or
 * getEntries().
 */
package com.welsanex.sfvnlibrary.bean;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TransactionStatus {
    Initialized(1),
    InProgress(2),
    Pending(3),
    Settled(4),
    Denied(5),
    Cancelled(6),
    Expired(7),
    PendingForDownPayment(8),
    PendingForEsign(9),
    PendingForSettlement(10),
    Failed(11),
    CancelledByUser(30),
    AbortByMerchant(31),
    Unknown(9999);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private TransactionStatus(int i) {
        this.value = i;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
