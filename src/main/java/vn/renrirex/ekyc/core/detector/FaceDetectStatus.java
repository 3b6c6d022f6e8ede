/*
 * Lists the states of face checking during liveness capture: from startup through verification,
 * expiry or failure, plus position and pose problems. Each constant holds a fixed message string,
 * read through getMessage.
 */
package vn.renrirex.ekyc.core.detector;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FaceDetectStatus {
    UNVERIFIED("system_initializing"),
    /**
     * PROCESSING is the only constant with an empty message string.
     */
    PROCESSING(""),
    VERIFIED("liveness_result_success"),
    EXPIRED("liveness_error_timeout"),
    FAILED("liveness_result_fail"),
    TOO_SMALL("liveness_message_too_far"),
    TOO_LARGE("liveness_message_too_close"),
    OFF_CENTER("liveness_message_center"),
    TOO_MANY_FACES("liveness_message_many_faces"),
    NO_FACE("liveness_message_noface"),
    EYE_CLOSED("liveness_message_default"),
    ANGLE_NOT_CORRECT("liveness_message_look_straight");

    private static final EnumEntries<FaceDetectStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String message;

    FaceDetectStatus(String message) {
        this.message = message;
    }

    public static EnumEntries<FaceDetectStatus> getEntries() {
        return ENTRIES;
    }

    public final String getMessage() {
        return this.message;
    }
}
