/*
 * Bundles four nullable strings (mobile number, biz token, meg data and signature key) and
 * round-trips them through a Parcel.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class SubmitLivenessRequest(
    val mobile_number: String?,
    val biz_token: String?,
    val meg_data: String?,
    val signature_key: String?,
) : Parcelable {
    /**
     * The strings are read by position, so the order must stay mobile_number, biz_token, meg_data,
     * signature_key to match writeToParcel; a written null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile_number)
        parcel.writeString(biz_token)
        parcel.writeString(meg_data)
        parcel.writeString(signature_key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubmitLivenessRequest> {
        override fun createFromParcel(parcel: Parcel): SubmitLivenessRequest {
            return SubmitLivenessRequest(parcel)
        }

        override fun newArray(size: Int): Array<SubmitLivenessRequest?> {
            return arrayOfNulls(size)
        }
    }
}
