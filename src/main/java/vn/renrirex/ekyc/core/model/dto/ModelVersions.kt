/*
 * Serializable response pairing model records with an error; neither field has a default, so
 * decoding fails if either is missing.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelVersions(
    val data: List<Data>,
    val error: RenrirexError,
) {
    /**
     * The JSON key created_time maps to createdTime.
     */
    @Serializable
    data class Data(
        @SerialName("created_time")
        val createdTime: String,
        val name: String,
        val os: String,
        val version: String
    )
}
