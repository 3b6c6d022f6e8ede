/*
 * Parcels a response holding a single integer transaction_status, written and read as one int.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class LoanStatusResponse(
        val transaction_status: Int
) : BaseBean() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(transaction_status)
    }

    companion object CREATOR : Parcelable.Creator<LoanStatusResponse> {
        override fun createFromParcel(parcel: Parcel): LoanStatusResponse {
            // The record holds only one int, so reading it back needs no marker or length. As a
            // plain class it has no data-class equals or copy.
            return LoanStatusResponse(parcel.readInt())
        }

        override fun newArray(size: Int): Array<LoanStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
