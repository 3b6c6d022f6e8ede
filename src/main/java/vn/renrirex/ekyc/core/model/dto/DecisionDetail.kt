/*
 * Holds one detail of a decision, with English and Vietnamese descriptions and a pass flag.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isPass is read as an Int from key is_pass and is null when absent.
 */
@Serializable
data class DecisionDetail(
    val code: String? = null,
    val description: String? = null,
    @SerialName("description_vi") val descriptionVi: String? = null,
    val info: DecisionInfo? = null,
    @SerialName("is_pass") val isPass: Int? = null,
    val alias: String? = null
)
