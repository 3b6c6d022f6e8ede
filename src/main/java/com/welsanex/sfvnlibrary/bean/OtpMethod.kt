/*
 * Maps codes 1 to 4 to OTP channels; fromInt falls back to sms for null or unmatched codes.
 */
package com.welsanex.sfvnlibrary.bean

enum class OtpMethod(val value: Int) {
    sms(1),
    call(2),
    push(3),
    zalo(4);

    companion object {
        fun fromInt(integer: Int?): OtpMethod = OtpMethod.values().firstOrNull {
            it.value == integer
        } ?: sms
    }
}
