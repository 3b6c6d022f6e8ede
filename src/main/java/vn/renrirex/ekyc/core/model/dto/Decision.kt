/*
 * Holds a decision value with its list of details.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

/**
 * Missing keys default to empty values rather than null.
 */
@Serializable
data class Decision(
    val decision: String? = "",
    val details: List<DecisionDetail>? = emptyList()
)
