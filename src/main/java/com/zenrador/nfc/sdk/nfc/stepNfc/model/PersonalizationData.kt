package com.zenrador.nfc.sdk.nfc.stepNfc.model

import com.zenrador.ekyc.nfc.build_in.model.IDCardDetail
import java.io.Serializable

/**
 * The card holder's data read from the chip, handed to the result screens.
 */
class PersonalizationData(detail: IDCardDetail) : Serializable {
    val citizenID = detail.citizenID
    val fullName = detail.fullName
    val gender = detail.gender
    val birthday = detail.birthday
    val countryName = detail.nationality
    val placeOfOrigin = detail.placeOfOrigin
    val placeOfResidence = detail.placeOfResidence
    val expiredDate = detail.expiryDate
    val personalIdentification = detail.personalIdentification
    val issuanceDate = detail.issuanceDate
}
