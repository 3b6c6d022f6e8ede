/*
 * Holds a verify status string and a nullable count of remaining liveness attempts, and
 * round-trips both through a Parcel with the count behind a presence marker.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class VerifyLivenessResponse(
    val verify_status: String?,
    val remaining_liveness_attempt: Int?,
) : BaseBean() {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verify_status)
        // A count of 0 writes 1, 0 and reads back as 0, which keeps it apart from null, which
        // writes only 0.
        if (remaining_liveness_attempt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remaining_liveness_attempt)
        }
    }

    companion object CREATOR : Parcelable.Creator<VerifyLivenessResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyLivenessResponse {
            return VerifyLivenessResponse(parcel)
        }

        override fun newArray(size: Int): Array<VerifyLivenessResponse?> {
            return arrayOfNulls(size)
        }
    }
}
