/*
 * Offers three flash settings: off, on or automatic. getEntries returns a Kotlin EnumEntries list
 * that is built once from values().
 */
package vn.renrirex.ekyc.core.camera;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FlashMode {
    OFF,
    ON,
    AUTO;

    private static final EnumEntries<FlashMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FlashMode> getEntries() {
        return ENTRIES;
    }
}
