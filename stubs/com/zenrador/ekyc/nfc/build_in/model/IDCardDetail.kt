// Stand-in for the card holder's details of the vendor's built-in NFC library (not in the
// repository, on no registry), as the chip stand-in IDCardReader reads them from the card file.
package com.zenrador.ekyc.nfc.build_in.model

class IDCardDetail {
    var citizenID: String? = null
    var fullName: String? = null
    var gender: String? = null
    var birthday: String? = null
    var nationality: String? = null
    var placeOfOrigin: String? = null
    var placeOfResidence: String? = null
    var personalIdentification: String? = null
    var issuanceDate: String? = null
    var expiryDate: String? = null
}
