/*
 * Lists device and hardware attributes, each paired with a lowercase string key returned by
 * getLowercaseName. Keys usually equal the lowercased constant name. The exception is
 * CAMERA_CHARACTERISTICS, whose key is "camera_characteristic" with no trailing s.
 */
package vn.renrirex.ekyc.common.config;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum RenrirexHardwareAwareness {
    VIRTUAL_CAMERA("virtual_camera"),
    FINGERPRINT("fingerprint"),
    MODEL("model"),
    BOARD("board"),
    MANUFACTURER("manufacturer"),
    HOST("host"),
    BRAND("brand"),
    PRODUCT("product"),
    HARDWARE("hardware"),
    DEVICE_ID("device_id"),
    VERSION_RELEASE("version_release"),
    VERSION_OS("version_os"),
    VERSION_SDK("version_sdk"),
    DISPLAY("display"),
    CAMERA_CHARACTERISTICS("camera_characteristic"),
    UUID("uuid");

    /**
     * Built once from values(), so getEntries returns the same list of every constant in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String lowercaseName;

    RenrirexHardwareAwareness(String lowercaseName) {
        this.lowercaseName = lowercaseName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLowercaseName() {
        return lowercaseName;
    }
}
