/*
 * A serializable set of ID card fields. Every field is nullable and defaults to null, so a JSON
 * object missing any key still decodes.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the JSON keys doe and doi to dateOfExpiry and dateOfIssue, and the snake_case
 * keys to camelCase names.
 */
@Serializable
data class IdCardInfo(
    @SerialName("id_number") val idNumber: String? = null,
    val name: String? = null,
    val birthday: String? = null,
    val gender: String? = null,
    val country: String? = null,
    @SerialName("home") val home: String? = null,
    @SerialName("resident") val resident: String? = null,
    @SerialName("doe") val dateOfExpiry: String? = null,
    @SerialName("doi") val dateOfIssue: String? = null,
    val features: String? = null,
    @SerialName("home_entities") val homeEntities: AddressEntities? = null,
    @SerialName("resident_entities") val residentEntities: AddressEntities? = null,
)
