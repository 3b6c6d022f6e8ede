/*
 * Models a serializable response that pairs an error with a list of version entries.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LanguageVersion(
    val error: RenrirexError,
    val data: List<VersionData>
) {
    /**
     * Each entry maps the snake_case keys is_latest, last_modified and version_id onto camelCase
     * properties, and lastModified stays an unparsed string.
     */
    @Serializable
    data class VersionData(
        @SerialName("is_latest")
        val isLatest: Boolean,
        @SerialName("last_modified")
        val lastModified: String,
        val size: Int,
        @SerialName("version_id")
        val versionId: String,
    )
}
