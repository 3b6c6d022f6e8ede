/*
 * Wraps one required image string; decoding fails if the JSON lacks it.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class NFCLocationImage(
    val image: String,
)
