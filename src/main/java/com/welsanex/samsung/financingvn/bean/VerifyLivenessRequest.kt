/*
 * Carries a mobile number, a signature key and a nullable verification id, and round-trips them
 * through a Parcel as two strings followed by the id behind a presence marker.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class VerifyLivenessRequest(
    val mobile_number: String?,
    val signature_key: String?,
    val verification_id: Int?,
) : Parcelable {
    /**
     * The strings are read before the marker int, matching writeToParcel; for id 7 the end of the
     * Parcel is 1, 7, and for a null id it is just 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile_number)
        parcel.writeString(signature_key)
        if (verification_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(verification_id)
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
