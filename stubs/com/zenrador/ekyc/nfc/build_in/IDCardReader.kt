// Stand-in for the chip reader IDCardReader of the vendor's built-in NFC library (not in the
// repository, on no registry). The card held to the phone is the JSON file named by the system
// property "nfc.card.file" (the one the NFCUtils stand-in reads): "id_number" (the chip opens only
// with that number), the holder's "full_name", "gender", "birthday", "nationality",
// "place_of_origin", "place_of_residence", "personal_identification", "issuance_date",
// "expiry_date", and "photo", an image file (relative to the card file) that is the chip's face
// image. The chip's data groups are DG1 the "mrz" text, DG2 the photo, DG13 the holder's details
// as JSON; its security object (SOD) lists "dgN=<SHA-256 in hex>" a line for each, unless the
// file gives another one in Base64 as "sod" (a card whose data was altered).
package com.zenrador.ekyc.nfc.build_in

import android.nfc.tech.IsoDep
import com.google.gson.Gson
import com.zenrador.ekyc.nfc.build_in.model.CardResult
import com.zenrador.ekyc.nfc.build_in.model.IDCardDetail
import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import org.json.JSONObject

class IDCardReader {

    fun readData(isoDep: IsoDep?, idNumber: String, readImage: Boolean, checkValidDate: Boolean, checkExpiryDate: Boolean): CardResult {
        val file = System.getProperty("nfc.card.file")?.takeIf { it.isNotBlank() }?.let { File(it) }
        if (isoDep == null || file == null || !file.exists()) {
            return CardResult(ResultCode.CARD_NOT_FOUND)
        }
        val card = JSONObject(file.readText())
        if (card.optString("id_number") != idNumber) {
            return CardResult(ResultCode.WRONG_CCCDID)
        }
        val detail = IDCardDetail().apply {
            citizenID = card.optString("id_number")
            fullName = card.optString("full_name")
            gender = card.optString("gender")
            birthday = card.optString("birthday")
            nationality = card.optString("nationality")
            placeOfOrigin = card.optString("place_of_origin")
            placeOfResidence = card.optString("place_of_residence")
            personalIdentification = card.optString("personal_identification")
            issuanceDate = card.optString("issuance_date")
            expiryDate = card.optString("expiry_date")
        }
        val groups = mutableMapOf(13 to Gson().toJson(detail).toByteArray())
        card.optString("mrz").takeIf { it.isNotEmpty() }?.let { groups[1] = it.toByteArray() }
        card.optString("photo").takeIf { it.isNotEmpty() && readImage }?.let {
            groups[2] = File(it).let { photo -> if (photo.isAbsolute) photo else File(file.absoluteFile.parentFile, it) }.readBytes()
        }
        val sod = card.optString("sod").takeIf { it.isNotEmpty() }?.let { Base64.getDecoder().decode(it) }
            ?: groups.toSortedMap().entries.joinToString("") { (n, bytes) -> "dg$n=${sha256(bytes)}\n" }.toByteArray()
        return CardResult(ResultCode.SUCCESS, sod, groups, detail)
    }

    private fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
