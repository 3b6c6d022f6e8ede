/*
 * Holds the result of a document reference check and turns its first response code into an error
 * title, error text, image path, and skip or fraud decisions. Only the first element of
 * response_code matters to these helpers, and a null or empty list behaves as no error. The object
 * moves between Android components as a Parcelable. Its Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, with an int flag of 0 or 1 before the nullable list
 * and the nullable Int.
 */
package com.welsanex.sfvnlibrary.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.fragment.idcard.CameraType
import com.lorberex.sfvn.R
import app.kyc2.AppType

data class SquidRefCheckResponse(
    val doc_type: String? = null,
    val response_code: List<Int>? = null,
    val result: String? = null,
    val scan_ref: String? = null,
    val timestamp: String? = null,
    private val mrz_data: String? =null,
    private val version: Int? = null
): BaseBean(), Parcelable {
    /**
     * Mirrors writeToParcel field by field, so reordering either side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            val list = ArrayList<Int>(size)
            for (i in 0 until size) {
                list += parcel.readInt()
            }
            list
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and the parcel, and it is null after unparcelling.
     */
    var previousPresignedUrlResponse: PresignedUrlResponse?=null
    fun getMrzData():String?{
        // The comparison ignores case, so "invalid_mrz" also yields null; a null mrz_data stays
        // null.
        return if (mrz_data.equals("INVALID_MRZ", true)) null else mrz_data
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getErrorTitle(context: Context): String? {
        // A null or empty list gives a null code, which falls through to the else branch.
        return response_code?.firstOrNull().let {
            when(it){
                1 -> context.getString(R.string.old_id_card_title)
                2 -> context.getString(R.string.unclear_idcard_title)
                3 -> context.getString(R.string.screenshot_idcard_title)
                7 -> context.getString(R.string.wrong_side_id_card_title)
                8 -> context.getString(R.string.mrz_failed_title)
                else -> null
            }

        }
    }
    fun getErrorDesc(context: Context): String? {
        return response_code?.firstOrNull().let {
            when(it){
                1 -> context.getString(R.string.old_id_card_text)
                2 -> context.getString(R.string.unclear_idcard_text)
                3 -> context.getString(R.string.screenshot_idcard_text)
                7 -> context.getString(R.string.wrong_side_id_card_text)
                8 -> context.getString(R.string.mrz_failed_text)
                else -> null
            }

        }
    }
    /**
     * Picks the SF_APP image set or the other set, then front images for KTP and back images for
     * any other camera; codes 2 and 8 share the unclear image, and unlisted codes give null.
     */
    fun getErrorImage(appType:AppType,cameraType: CameraType): String? {

        if(appType==AppType.SF_APP){
            return if(cameraType==CameraType.KTP){
                response_code?.firstOrNull().let {
                    when(it){
                        1 -> "sf_id_card_edge_cases/es_edge_cases_old_id_card_front.png"
                        2,8 -> "sf_id_card_edge_cases/es_edge_cases_id_card_unclear_front.png"
                        3 -> "sf_id_card_edge_cases/es_edge_cases_id_card_screenshot_front.png"
                        7 -> "sf_id_card_edge_cases/es_edge_cases_id_card_wrong_side_front.png"
                        else -> null
                    }
                }

            }else{
                response_code?.firstOrNull().let {
                    when(it){
                        1 -> "sf_id_card_edge_cases/es_edge_cases_old_id_card_back.png"
                        2,8 -> "sf_id_card_edge_cases/es_edge_cases_id_card_unclear_back.png"
                        3 -> "sf_id_card_edge_cases/es_edge_cases_id_card_screenshot_back.png"
                        7 -> "sf_id_card_edge_cases/es_edge_cases_id_card_wrong_side_back.png"
                        else -> null
                    }
                }

            }
        }else{
            return if(cameraType==CameraType.KTP){
                response_code?.firstOrNull().let {
                    when(it){
                        1 -> "sf_id_card_edge_cases/es_edge_cases_mwg_old_id_card_front.png"
                        2,8 -> "sf_id_card_edge_cases/es_edge_cases_mwg_id_card_unclear_front.png"
                        3 -> "sf_id_card_edge_cases/es_edge_cases_mwg_id_card_screenshot_front.png"
                        7 -> "sf_id_card_edge_cases/es_edge_cases_mwg_id_card_wrong_side_front.png"
                        else -> null
                    }
                }

            }else{
                response_code?.firstOrNull().let {
                    when(it){
                        1 -> "sf_id_card_edge_cases/es_edge_cases_mwg_old_id_card_back.png"
                        2,8 -> "sf_id_card_edge_cases/es_edge_cases_mwg_id_card_unclear_back.png"
                        3 -> "sf_id_card_edge_cases/es_edge_cases_mwg_id_card_screenshot_back.png"
                        7 -> "sf_id_card_edge_cases/es_edge_cases_mwg_id_card_wrong_side_back.png"
                        else -> null
                    }
                }

            }
        }

    }

    fun isPossibleNfcFraud():Boolean{
        // A missing code becomes 0, which matches no entry, so the result is false; only code 9
        // returns true.
        val code =SquidResponseCode.fromValue(this.response_code?.firstOrNull() ?:0)
        return code== SquidResponseCode.MrzFraud
    }

    fun isErrorSkipable(skipable :Boolean ):Boolean{

        val code =SquidResponseCode.fromValue(this.response_code?.firstOrNull() ?:0)
        // MrzFailed is skippable exactly when skipable is false, while Screenshoot and BadQuality
        // always are; every other code, unknown ones included, is skippable only when version
        // equals OLD_VERSION, so a null version gives false.
        return when(code){
            SquidResponseCode.MrzFailed->{
                !skipable
            }
            SquidResponseCode.Screenshoot -> true
            SquidResponseCode.BadQuality->true
            else -> version == OLD_VERSION
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doc_type)
        // Writes 0 for a null list, or else 1, then the size, then each code, matching the reader.
        if (response_code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(response_code.size)
            for (code in response_code) {
                parcel.writeInt(code)
            }
        }
        parcel.writeString(result)
        parcel.writeString(scan_ref)
        parcel.writeString(timestamp)
        parcel.writeString(mrz_data)
        // Uses the same 0/1 flag scheme as the list, so a null version is told apart from a real
        // 0.
        if (version == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(version)
        }
    }

    companion object CREATOR : Parcelable.Creator<SquidRefCheckResponse> {
        override fun createFromParcel(parcel: Parcel): SquidRefCheckResponse {
            return SquidRefCheckResponse(parcel)
        }

        override fun newArray(size: Int): Array<SquidRefCheckResponse?> {
            return arrayOfNulls(size)
        }
        private const val OLD_VERSION=1;
    }

}
