/*
 * Lists the phases of the SDK flow, from welcome and consent through document, QR, NFC and face
 * capture to a final phase. getEntries returns the constants as a cached list.
 */
package vn.renrirex.ekyc.core.model.kyc;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SDKPhase {
    WELCOME,
    CONSENT,
    CAPTURE_DOCUMENT,
    SCAN_QR,
    SCAN_NFC,
    CAPTURE_FACE,
    FINAL;

    private static final EnumEntries<SDKPhase> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SDKPhase> getEntries() {
        return ENTRIES;
    }
}
