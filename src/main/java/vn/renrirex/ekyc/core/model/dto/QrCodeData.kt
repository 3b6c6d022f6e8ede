/*
 * Serializable decoded QR payload whose text uses the decoded_text key; both fields default to
 * null.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QrCodeData(
    @SerialName("decoded_text")
    val decodedText: String? = null,
    val stage: Int? = null
)
