/*
 * Runs a selector function on a supported range and returns its Int choice, throwing
 * SelectionException when the selector returns null or a value the range does not contain.
 */
package app.analytics

import exception.SelectionException
import range.SupportedRange

fun ((SupportedRange) -> Int?).selectIntInRange(supportedRange: SupportedRange): Int {
    val selected = this.invoke(supportedRange)
        ?: throw SelectionException(null, "Jpeg quality configuration selector couldn't select a value. Supported parameters from: ${supportedRange.min} to ${supportedRange.max}.")

    // A non-null choice must still pass the range's own contains check.
    if (!supportedRange.contains(selected)) {
        throw SelectionException(null, "Integer configuration selector selected value $selected. However it's not in the supported set of values. Supported parameters from: ${supportedRange.min} to ${supportedRange.max}.")
    }

    return selected
}
