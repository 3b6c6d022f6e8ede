/*
 * Holds an integer transaction status and parcels it as a single int, so the CREATOR reads back
 * exactly the one int that writeToParcel wrote.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class LoanStatusResponse(val transaction_status: Int) : BaseBean() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanStatusResponse> {
            override fun createFromParcel(source: Parcel): LoanStatusResponse {
                return LoanStatusResponse(source.readInt())
            }

            override fun newArray(size: Int): Array<LoanStatusResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(transaction_status)
    }


}
