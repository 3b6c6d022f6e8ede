/*
 * Serializable holder for address parts, each nullable and defaulting to null when absent.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddressEntities(
    val district: String? = null,
    val province: String? = null,
    val ward: String? = null,
    val unknown: String? = null
)
