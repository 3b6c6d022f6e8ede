/*
 * Carries an optional integer level and sensitivity through kotlinx serialization.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

/**
 * Null defaults let either field be absent when decoding.
 */
@Serializable
data class DecisionInfo(
    val level: Int? = null,
    val sensitivity: Int? = null
)
