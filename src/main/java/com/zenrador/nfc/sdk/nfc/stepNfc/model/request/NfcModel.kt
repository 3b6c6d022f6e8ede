package com.zenrador.nfc.sdk.nfc.stepNfc.model.request

/**
 * Body of the NFC result post: the chip data as JSON, the token and whether the Ministry check is
 * asked for.
 */
class NfcModel {
    var socket: Int = 0
    var isCheckBca: Boolean = false
    var token: String? = null
    var jsonRaw: String? = null
}
