/*
 * A serializable holder for the sod and the five dg strings read from a card. Each is null when
 * absent.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class NFCRawData(
    val sod: String? = null,
    val dg1: String? = null,
    val dg2: String? = null,
    val dg13: String? = null,
    val dg14: String? = null,
    val dg15: String? = null,
)
