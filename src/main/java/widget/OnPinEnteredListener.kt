package widget

/**
 * Called once the pin entry holds as many characters as it has digits.
 */
fun interface OnPinEnteredListener {
    fun onPinEntered(pin: String)
}
