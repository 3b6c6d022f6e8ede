/*
 * Liveness verification result with a status string and an optional count of remaining attempts.
 * It extends BaseBean and is Parcelable, with the count encoded as a flag and a value.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class VerifyLivenessResponse(
    val verify_status: String?,
    val remaining_liveness_attempt : Int?
) : BaseBean(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verify_status)
        // A count of 0 is still written as flag 1 followed by 0. This keeps zero attempts distinct
        // from null after reading.
        if (remaining_liveness_attempt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remaining_liveness_attempt)
        }
    }

    override fun describeContents(): Int {
        return 0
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
