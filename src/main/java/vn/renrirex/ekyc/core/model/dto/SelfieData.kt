/*
 * Serializable selfie match result, read from JSON keys is_matched and matching_score; keys that
 * are absent stay null.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelfieData(
    @SerialName("is_matched") val isMatched: Boolean? = null,
    @SerialName("matching_score") val matchingScore: Int? = null,
)
