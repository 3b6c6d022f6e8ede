package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

/**
 * NFC data extracted from chip
 */
@Serializable
data class NfcData(
    val idNumber: String? = null,
    val name: String? = null,
    val dateOfBirth: String? = null,
    val dateOfExpiry: String? = null,
    val nationality: String? = null,
    val faceImage: String? = null
)
