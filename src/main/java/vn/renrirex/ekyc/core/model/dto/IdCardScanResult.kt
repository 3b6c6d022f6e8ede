/*
 * Carries an ID card scan result decoded from JSON with snake_case keys.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each part defaults to null, so missing keys still decode.
 */
@Serializable
data class IdCardScanResult(
    val fields: IdCardInfo? = null,
    @SerialName("qr_code") val qrCode: QrCode? = null,
    @SerialName("mrz_data") val mrzData: MrzData? = null,
    @SerialName("card_type") val cardType: String? = null,
)
