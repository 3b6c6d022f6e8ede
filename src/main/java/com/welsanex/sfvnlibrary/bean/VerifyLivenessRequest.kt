/*
 * Request holding a mobile number, a signature key and an optional verification id. The Gson
 * annotations name the JSON keys, and Parcelable lets it pass between Android components. Both
 * strings are written first, then the id as a presence flag plus value.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VerifyLivenessRequest(
    @SerializedName("mobile_number") val mobileNumber: String?,
    @SerializedName("signature_key") val signatureKey: String?,
    @SerializedName("verification_id") val verificationId: Int?
) : Parcelable {
    /**
     * The read order mirrors writeToParcel. A parcel tail of [1, 42] yields verificationId 42,
     * while a 0 flag yields null and nothing more is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileNumber)
        parcel.writeString(signatureKey)
        if (verificationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(verificationId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyLivenessRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyLivenessRequest {
            return VerifyLivenessRequest(parcel)
        }

        override fun newArray(size: Int): Array<VerifyLivenessRequest?> {
            return arrayOfNulls(size)
        }
    }


}
