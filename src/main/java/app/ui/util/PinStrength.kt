package app.ui.util

import com.lorberex.sfvn.R

/**
 * messageRes is the string resource for the message. STRONG uses 0 and has no message.
 */
enum class PinStrength(val messageRes: Int) {
    STRONG(0),
    WEAK_SEQUENCE3(R.string.pin_error_repeating),
    WEAK_PAIRS(R.string.pin_error_same_number),
    WEAK_SEQUENCE(R.string.pin_error_sequence_double),
    WEAK_ORDERED(R.string.pin_error_sequence),
    WEAK_ALLSAME(R.string.pin_error_same_digit),
    WEAK_DOB(R.string.pin_error_dob),
    WEAK_UNKNOWN(R.string.weak_password_prompt)
}
