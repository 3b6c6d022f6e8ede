/*
 * Models a decoded language response: language data plus an error, where the data holds version
 * metadata and two string maps keyed APP_DEMO and SDK.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicLanguage(
    val data: LanguageData,
    val error: RenrirexError
){
    /**
     * Only createdTime has a default, so it alone may be absent when decoding; every other field
     * here is required.
     */
    @Serializable
    data class LanguageData(
        @SerialName("created_time")
        val createdTime: String? = null,
        val data: LanguageContent,
        val exists: Boolean,
        @SerialName("is_latest")
        val isLatest: Boolean,
        val m77232917: Boolean,
        val p93337: Int,
        @SerialName("version_id")
        val versionId: String
    ){
        @Serializable
        data class LanguageContent(
            @SerialName("APP_DEMO")
            val appDemo: Map<String, String>,
            @SerialName("SDK")
            val sdk: Map<String, String>
        )
    }
}
