/*
 * Wraps a single transaction id as a Parcelable request that writes and reads exactly one string.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class LoanStatusRequest constructor(
    val transaction_id: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanStatusRequest> {
            override fun createFromParcel(source: Parcel): LoanStatusRequest {
                // readString can return null, and !! turns that into a NullPointerException
                // instead of a request with a null id.
                return LoanStatusRequest(source.readString()!!)
            }

            override fun newArray(size: Int): Array<LoanStatusRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transaction_id)
    }

}
