package app.ui.util

/**
 * The PIN strength classes of RegistrationUtils.checkPinStrength; value is the string resource for
 * the message (STRONG uses 0 and has no message).
 */
typealias PinStrength = com.welsanex.samsung.financingvn.util.PasswordStatus
