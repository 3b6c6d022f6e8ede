/*
 * Wraps one nullable transaction id, sent under the JSON name transaction_id, and parcels it as a
 * single string.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckoutEsignRequest(
    @SerializedName("transaction_id")
    val transactionId: String?
) : BaseBean() {
    companion object CREATOR : Parcelable.Creator<CheckoutEsignRequest> {
        override fun createFromParcel(parcel: Parcel): CheckoutEsignRequest {
            return CheckoutEsignRequest(parcel.readString())
        }

        override fun newArray(size: Int): Array<CheckoutEsignRequest?> {
            return arrayOfNulls(size)
        }
    }

    final override fun describeContents(): Int = 0

    /**
     * Only transactionId is written, and readString in createFromParcel returns it, null included.
     * The inherited BaseBean fields are not part of the parcel.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(transactionId)
        }
    }
}
