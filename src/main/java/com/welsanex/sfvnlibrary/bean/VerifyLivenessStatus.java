/*
 * Holds the three liveness status strings, reached through the singleton INSTANCE so callers can
 * compare a status string against them with the getters. The private constructor keeps INSTANCE as
 * the only object.
 */
package com.welsanex.sfvnlibrary.bean;

public final class VerifyLivenessStatus {
    public static final VerifyLivenessStatus INSTANCE = new VerifyLivenessStatus();
    private static final String VALID = "valid";
    private static final String PENDING = "pending";
    private static final String INVALID = "invalid";

    public final String getINVALID() {
        return INVALID;
    }

    public final String getPENDING() {
        return PENDING;
    }

    public final String getVALID() {
        return VALID;
    }

    private VerifyLivenessStatus() {
    }
}
