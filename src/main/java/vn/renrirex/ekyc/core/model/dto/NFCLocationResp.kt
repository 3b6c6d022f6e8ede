/*
 * Response holding optional image data and an optional error, each null when absent.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class NFCLocationResp(
    val data: NFCLocationImage? = null,
    val error: RenrirexError? = null,
)
