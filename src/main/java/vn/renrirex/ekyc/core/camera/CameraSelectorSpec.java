/*
 * Offers two camera choices, front or back. getEntries returns the constants as a Kotlin
 * EnumEntries list that is built once from values().
 */
package vn.renrirex.ekyc.core.camera;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum CameraSelectorSpec {
    FRONT,
    BACK;

    private static final EnumEntries<CameraSelectorSpec> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CameraSelectorSpec> getEntries() {
        return ENTRIES;
    }
}
