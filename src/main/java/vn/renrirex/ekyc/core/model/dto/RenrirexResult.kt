/*
 * Models a serializable result that carries a session, a decision and card, NFC and selfie data.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding still succeeds when keys are absent; idCardInfo has no
 * SerialName, so it is read from the key idCardInfo as written.
 */
@Serializable
data class RenrirexResult(
    val session: String? = null,
    val decision: String? = null,
    @SerialName("decision_detail")
    val decisionDetails: List<DecisionDetail>? = null,

    val idCardInfo: IdCardInfo? = null,
    @SerialName("nfc_data")
    val nfcData: NfcData? = null,
    @SerialName("selfie_data")
    val selfieData: SelfieResult? = null
) {}
