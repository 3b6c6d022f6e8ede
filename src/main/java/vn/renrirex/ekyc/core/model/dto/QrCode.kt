/*
 * Serializable QR result with optional decoded data and an optional error, both null by default.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class QrCode(
    val data: QrCodeData? = null,
    val error: RenrirexError? = null
)
