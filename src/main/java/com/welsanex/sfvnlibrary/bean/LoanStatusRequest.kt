/*
 * Parcels a request that carries only a transaction_id string.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * This is a plain class rather than a data class, so it gets no generated equals, hashCode,
 * toString or copy.
 */
@Keep
class LoanStatusRequest(
        val transaction_id: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transaction_id)
    }

    companion object CREATOR : Parcelable.Creator<LoanStatusRequest> {
        override fun createFromParcel(parcel: Parcel): LoanStatusRequest {
            // The !! throws NullPointerException if the Parcel yields null for the non-nullable
            // transaction_id.
            return LoanStatusRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoanStatusRequest?> {
            return arrayOfNulls(size)
        }
    }
}
