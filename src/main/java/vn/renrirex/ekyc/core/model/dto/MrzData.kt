/*
 * Serializable MRZ result; data and error default to null, so either may be omitted.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class MrzData(
    val data: MrzFields? = null,
    val error: RenrirexError? = null,
)
