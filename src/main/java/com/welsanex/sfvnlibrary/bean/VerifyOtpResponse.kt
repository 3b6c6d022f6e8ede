/*
 * Response with a transaction id string and an optional status code, extending BaseBean and
 * Parcelable.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class VerifyOtpResponse(
    val transaction_id: String?,
    val transaction_status: Int?
) : BaseBean(), Parcelable {
    /**
     * Reads the id, then a presence flag. A flag of 0 gives a null status without reading another
     * int; otherwise the next int is the status, so [id, 1, 3] gives 3.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transaction_id)
        if (transaction_status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(transaction_status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyOtpResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyOtpResponse {
            return VerifyOtpResponse(parcel)
        }

        override fun newArray(size: Int): Array<VerifyOtpResponse?> {
            return arrayOfNulls(size)
        }
    }


}
