/*
 * Holds a confirmation response for a session, mapping snake_case JSON keys to camelCase
 * properties through SerialName.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the JSON still decode.
 */
@Serializable
data class ConfirmResult(
    val session: String? = null,
    val decision: Decision? = null,
    @SerialName("recorrect_data") val recorrectData: IdCardInfo? = null,
    @SerialName("nfc_data") val nfcData: NfcData? = null,
    @SerialName("selfie_data") val selfieData: SelfieResult? = null
)
