/*
 * Models a request body of boolean check switches plus device, document and flow settings,
 * serialized under snake_case keys.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so callers must set each one; flow has no SerialName and keeps its
 * property name as its JSON key.
 */
@Serializable
data class KLPGetSessionRequest(
    @SerialName("allow_sdk_full_results")
    val allowSDKFullResults: Boolean,
    @SerialName("verify_check")
    val verifyCheck: Boolean,
    @SerialName("fraud_check")
    val fraudCheck: Boolean,
    @SerialName("strict_quality_check")
    val strictQualityCheck: Boolean,
    @SerialName("scan_full_information")
    val scanFullInformation: Boolean,

    @SerialName("mobile_device")
    val mobileDevice: String,
    @SerialName("accepted_documents")
    val acceptedDocuments: List<String>,
    val flow: String,
    @SerialName("document_type")
    val documentType: String,
)
