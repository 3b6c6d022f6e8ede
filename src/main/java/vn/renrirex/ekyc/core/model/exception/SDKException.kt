/*
 * Ties a failure to an SDKResultCode and keeps one ready-made instance for each fixed code.
 */
package vn.renrirex.ekyc.core.model.exception

import vn.renrirex.ekyc.core.model.kyc.SDKResultCode

class SDKException(
    val code: SDKResultCode,
    message: String = "",
) : Exception("RenrirexSDK failed with code $code: $message") {
    /**
     * These instances are built once, when the companion is first used, so every throw of one
     * shares the same object and the stack trace recorded when it was created.
     */
    companion object {
        val USER_LEAVE = SDKException(code = SDKResultCode.USER_LEAVE)

        val SESSION_EXPIRED = SDKException(code = SDKResultCode.SESSION_EXPIRED)

        val PERMISSION_DENIED = SDKException(code = SDKResultCode.PERMISSION_DENIED)

        val USER_CONSENT_DECLINED = SDKException(code = SDKResultCode.USER_CONSENT_DECLINED)

        val EMULATOR_DETECTED = SDKException(code = SDKResultCode.EMULATOR_DETECTED)
        val VIRTUAL_CAMERA_DETECTED = SDKException(code = SDKResultCode.VIRTUAL_CAMERA_DETECTED)
        val ROOTED_DEVICE_DETECTED = SDKException(code = SDKResultCode.ROOTED_DEVICE_DETECTED)
        val CONFIGURATION_NOT_INITIALIZED = SDKException(code = SDKResultCode.CONFIGURATION_NOT_INITIALIZED)
        val CONFIGURATION_NOT_ACCEPTABLE = SDKException(code = SDKResultCode.CONFIGURATION_NOT_ACCEPTABLE)
        val DEVICE_NOT_SUPPORTED = SDKException(code = SDKResultCode.DEVICE_NOT_SUPPORTED)
        val CANNOT_OPEN_DEVICE = SDKException(code = SDKResultCode.CANNOT_OPEN_DEVICE)
        val UNKNOWN = SDKException(code = SDKResultCode.UNKNOWN)
        val BAD_REQUEST = SDKException(code = SDKResultCode.BAD_REQUEST)
    }
}
