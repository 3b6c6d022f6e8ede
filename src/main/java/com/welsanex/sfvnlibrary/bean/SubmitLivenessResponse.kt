/*
 * Holds one optional verification_id, extends BaseBean and is Parcelable. A null id is written as
 * a single flag int so that reading can restore null.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class SubmitLivenessResponse(
    val verification_id: Int?,
) : BaseBean(), Parcelable {
    /**
     * Reads a presence flag first. A parcel of [1, 42] gives 42, while [0] gives null and reads no
     * second int.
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

    override fun describeContents(): Int {
        return 0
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
