/*
 * Names two OTP error codes by number: 1008 for an incorrect OTP and 1006 for too many attempts;
 * getValue returns that number.
 */
package com.welsanex.sfvnlibrary.bean;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum OtpErrorCode {
    IncorrectOtp(1008),
    MaxAttemptOtp(1006);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private OtpErrorCode(int i) {
        this.value = i;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
