/*
 * Generic service reply pairing an error with optional typed data, null by default.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<T>(
    val error: RenrirexError,
    val data: T? = null
)
