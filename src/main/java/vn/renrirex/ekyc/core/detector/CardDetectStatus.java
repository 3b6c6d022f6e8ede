/*
 * Gives the outcome of checking an ID-card image. Each constant carries a fixed message string,
 * which getMessage returns.
 */
package vn.renrirex.ekyc.core.detector;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum CardDetectStatus {
    OUT_OF_MASK("id_capture_ac_corners"),
    UNSTABLE("id_capture_ac_image_unstable"),
    CORNER_NOT_REVEALED("id_capture_ac_image_not_revealed"),
    TOO_SMALL("id_capture_ac_too_small"),
    /**
     * IN_MASK is the only constant with an empty message, so a caller that shows getMessage shows
     * nothing for it.
     */
    IN_MASK("");

    private static final EnumEntries<CardDetectStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String message;

    CardDetectStatus(String message) {
        this.message = message;
    }

    public static EnumEntries<CardDetectStatus> getEntries() {
        return ENTRIES;
    }

    public final String getMessage() {
        return this.message;
    }
}
