/*
 * Pairs the parsed machine-readable zone fields with the raw zone text; both default to null.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MrzFields(
    val fields: MrzExtractedFields? = null,
    @SerialName("raw_mrz") val rawMrz: String? = null,
)
