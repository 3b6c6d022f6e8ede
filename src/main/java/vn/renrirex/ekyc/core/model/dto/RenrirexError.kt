/*
 * A serializable error with an integer code and the text of the JSON key message. Both fields have
 * defaults, so an empty object decodes to code 0 with empty text.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RenrirexError(
    val code: Int = 0,
    @SerialName("message") val rawMessage: String = ""
) {
    /**
     * Shared presets: code 400 for invalid input and -1 for an unknown error.
     */
    companion object {
        val invalidInput = RenrirexError(400, "invalid_input")
        val unknownError = RenrirexError(-1, "unknown_error")
    }
}
