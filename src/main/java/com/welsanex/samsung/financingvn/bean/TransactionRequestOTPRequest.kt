/*
 * Carries a nullable signature key and a nullable OTP method code and round-trips them through a
 * Parcel, the string first, then the method behind a presence marker.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class TransactionRequestOTPRequest(
    val signature_key: String?,
    val otp_method: Int?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature_key)
        // A null method writes only 0, and otherwise writes 1 then the method, so a method of 0
        // reads back as 0 rather than null.
        if (otp_method == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(otp_method)
        }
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
