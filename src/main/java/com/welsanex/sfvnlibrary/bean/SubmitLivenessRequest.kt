/*
 * Carries four nullable strings for a liveness submission. The Gson annotations map them to
 * snake_case JSON keys, and Parcelable lets the object be passed through an Android Parcel. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubmitLivenessRequest(
    @SerializedName("mobile_number") val mobileNumber: String?,
    @SerializedName("biz_token") val bizToken: String?,
    @SerializedName("meg_data") val megData: String?,
    @SerializedName("signature_key") val signatureKey: String?
) : Parcelable {
    /**
     * Reads mobileNumber, bizToken, megData and signatureKey in that order. Changing the order
     * here or in writeToParcel would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileNumber)
        parcel.writeString(bizToken)
        parcel.writeString(megData)
        parcel.writeString(signatureKey)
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
