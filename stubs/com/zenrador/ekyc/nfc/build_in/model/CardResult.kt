// Stand-in for a chip read's result of the vendor's built-in NFC library (not in the repository,
// on no registry): the outcome code, the security object (SOD), the data groups and the holder's
// details.
package com.zenrador.ekyc.nfc.build_in.model

class CardResult(
    val code: ResultCode,
    val SOD: ByteArray? = null,
    private val groups: Map<Int, ByteArray> = emptyMap(),
    val idCardDetail: IDCardDetail? = null
) {
    fun getDG(number: Int): ByteArray? = groups[number]
}
