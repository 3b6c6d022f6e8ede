/*
 * Holds a session result of four strings, decoded by kotlinx.serialization from JSON with
 * snake_case keys.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any of the four keys is missing.
 */
@Serializable
data class KLPSessionResult(
    val token: String,
    @SerialName("client_id") val clientId: String,
    val flow: String,
    @SerialName("document_type") val documentType: String
)
