/*
 * Holds a nullable error code and message and round-trips them through a Parcel, the code first
 * behind a presence marker, then the message.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class SignStatusResponse(
    val error_code: Int?,
    val error_message: String?,
) : BaseBean() {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null code is sent as the single int 0, and otherwise as 1 followed by the code, so a
        // real code of 0 still reads back as 0, not null.
        if (error_code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(error_code)
        }
        parcel.writeString(error_message)
    }

    companion object CREATOR : Parcelable.Creator<SignStatusResponse> {
        override fun createFromParcel(parcel: Parcel): SignStatusResponse {
            return SignStatusResponse(parcel)
        }

        override fun newArray(size: Int): Array<SignStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
