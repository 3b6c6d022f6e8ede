/*
 * Shared constants: Handler message codes, the default dialing code, permission and activity
 * request codes, and one string request key.
 */
package com.welsanex.samsung.financingvn.util

object Constants {

    const val HANDLER_RESEND_OTP_TIMER = 0;
    const val HANDLER_KYC_STATUS_CHECK = 18;
    const val HANDLER_TRANSACTION_STATUS = 19;
    const val HANDLER_VERIFY_LIVENESS_STATUS = 20;
    const val HANDLER_GENERATE_SIGN = 21;
    const val HANDLER_SIGN_STATUS = 22;
    const val HANDLER_LOOPING_OTP_FAILED_ALLOW = 23;

    const val DefaultCountryCode = "+84"

    /**
     * Four distinct integer request codes, 291 to 294.
     */
    const val PERMISSIONS_REQUEST_CAMERA = 291;
    const val REQUEST_CODE_CAMERA = 292;
    const val REQUEST_CODE_CAMERA_BACK = 293;
    const val PERMISSION_REQUEST_LOCATION = 294;
    const val REQUEST_CODE_ESIGN_WEBVIEW = "REQUEST_CODE_ESIGN_WEBVIEW";

}
