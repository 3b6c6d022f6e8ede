/*
 * Parcelable pair of a signature key string and an optional OTP method number. writeToParcel and
 * the parcel constructor must keep the same order: the string first, then a presence flag and the
 * value.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class TransactionRequestOTPRequest(
    val signature_key: String?,
    val otp_method: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature_key)
        // Null is written as a lone 0, so a non-null value takes two ints. For example, otp_method
        // 2 writes 1 and then 2.
        if (otp_method == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(otp_method)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionRequestOTPRequest> {
        override fun createFromParcel(parcel: Parcel): TransactionRequestOTPRequest {
            return TransactionRequestOTPRequest(parcel)
        }

        override fun newArray(size: Int): Array<TransactionRequestOTPRequest?> {
            return arrayOfNulls(size)
        }
    }


}
