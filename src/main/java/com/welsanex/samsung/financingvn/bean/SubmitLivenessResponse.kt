/*
 * Wraps one nullable verification id and round-trips it through a Parcel, with a presence marker
 * ahead of the value.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class SubmitLivenessResponse(
    val verification_id: Int?
) : BaseBean() {
    /**
     * The marker is read first: for id 42 the Parcel holds 1, 42, while a null id holds only 0.
     */
    constructor(parcel: Parcel) : this(if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (verification_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(verification_id)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubmitLivenessResponse> {
        override fun createFromParcel(parcel: Parcel): SubmitLivenessResponse {
            return SubmitLivenessResponse(parcel)
        }

        override fun newArray(size: Int): Array<SubmitLivenessResponse?> {
            return arrayOfNulls(size)
        }
    }
}
