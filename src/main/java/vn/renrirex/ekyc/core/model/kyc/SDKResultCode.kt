/*
 * Defines the outcome codes the SDK reports, each carrying a Vietnamese and an English message.
 * fromName turns a code name back into its constant and never fails, because any name it does not
 * know becomes UNKNOWN.
 */
package vn.renrirex.ekyc.core.model.kyc

/**
 * vi holds the Vietnamese text and en the English text for the same outcome.
 */
enum class SDKResultCode(val vi: String, val en: String) {
    SESSION_EXPIRED("Vượt quá thời hạn xác thực", "Verification time exceeded"),
    USER_LEAVE("Người dùng hủy bỏ xác thực", "User leave ekyc process"),
    PERMISSION_DENIED("Không cung cấp quyền truy cập", "User permission not granted"),
    USER_CONSENT_DECLINED("Không đồng ý điều khoản", "User declines consent"),
    EMULATOR_DETECTED("Phát hiện máy ảo", "Emulator detection"),
    VIRTUAL_CAMERA_DETECTED("Phát hiện camear ảo", "Virtual camera detection"),
    ROOTED_DEVICE_DETECTED("Phát hiện máy rooted", "Rooted detection"),
    CONFIGURATION_NOT_INITIALIZED(
        "Chưa cấu hình đúng, vui lòng kiểm tra lại",
        "Configuration not initialized, please try again"
    ),
    CONFIGURATION_NOT_ACCEPTABLE(
        "Cấu hình chưa đúng, vui lòng kiểm tra lại",
        "Configuration not acceptable, please try again"
    ),
    INVALID_INPUT("Đầu va không hợp lệ", "Invalid input"),
    DEVICE_NOT_SUPPORTED("Thiết bị không hỗ trợ", "Device does not support"),
    CANNOT_OPEN_DEVICE("Lỗi phần cứng", "Device issues"),
    UNKNOWN("Lỗi không xác định", "Unknown error"),
    /**
     * BAD_REQUEST and INVALID_INPUT are distinct constants with the same English text, so only the
     * constant itself tells them apart.
     */
    BAD_REQUEST("Đầu vào không hợp lệ", "Invalid input");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "session_expired" returns UNKNOWN, and
         * JvmStatic lets Java call it as SDKResultCode.fromName.
         */
        @JvmStatic
        fun fromName(name: String): SDKResultCode = when (name) {
            "SESSION_EXPIRED" -> SESSION_EXPIRED
            "USER_LEAVE" -> USER_LEAVE
            "PERMISSION_DENIED" -> PERMISSION_DENIED
            "USER_CONSENT_DECLINED" -> USER_CONSENT_DECLINED
            "EMULATOR_DETECTED" -> EMULATOR_DETECTED
            "VIRTUAL_CAMERA_DETECTED" -> VIRTUAL_CAMERA_DETECTED
            "ROOTED_DEVICE_DETECTED" -> ROOTED_DEVICE_DETECTED
            "CONFIGURATION_NOT_INITIALIZED" -> CONFIGURATION_NOT_INITIALIZED
            "CONFIGURATION_NOT_ACCEPTABLE" -> CONFIGURATION_NOT_ACCEPTABLE
            "DEVICE_NOT_SUPPORTED" -> DEVICE_NOT_SUPPORTED
            "CANNOT_OPEN_DEVICE" -> CANNOT_OPEN_DEVICE
            "INVALID_INPUT" -> INVALID_INPUT
            "BAD_REQUEST" -> BAD_REQUEST
            else -> UNKNOWN
        }
    }
}
