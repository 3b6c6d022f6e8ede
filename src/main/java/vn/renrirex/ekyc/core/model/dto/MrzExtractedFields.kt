/*
 * Holds fields read from a machine-readable zone as optional strings, so missing JSON keys decode
 * to null.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MrzExtractedFields(
    val birthday: String? = null,
    @SerialName("doe") val dateOfExpiry: String? = null,
    val gender: String? = null,
    @SerialName("id_number") val idNumber: String? = null,
    val name: String? = null,
)
