/*
 * Front or rear lens choice, taken by ICameraService.setupCamera. getEntries returns the constants
 * as a cached EnumEntries list.
 */
package vn.renrirex.ekyc.core.services;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum CameraFacing {
    FRONT,
    REAR;

    private static final EnumEntries<CameraFacing> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CameraFacing> getEntries() {
        return ENTRIES;
    }
}
