/*
 * Offers two aspect ratios, 4:3 and 16:9, as named by their constants. getEntries returns a Kotlin
 * EnumEntries list that is cached when the class loads.
 */
package vn.renrirex.ekyc.core.camera;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TargetAspectRatio {
    RATIO_4_3,
    RATIO_16_9;

    private static final EnumEntries<TargetAspectRatio> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TargetAspectRatio> getEntries() {
        return ENTRIES;
    }
}
