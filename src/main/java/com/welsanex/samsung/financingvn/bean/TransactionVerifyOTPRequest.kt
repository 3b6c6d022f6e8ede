/*
 * Carries a mobile number, a signature key and an OTP code as nullable strings and round-trips
 * them through a Parcel.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class TransactionVerifyOTPRequest(
    val mobile_number: String?,
    val signature_key: String?,
    val otp: String?,
) : Parcelable {
    /**
     * The strings are read by position in the order writeToParcel writes them (mobile_number,
     * signature_key, otp); reordering either side would put the OTP into another field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile_number)
        parcel.writeString(signature_key)
        parcel.writeString(otp)
    }

    companion object CREATOR : Parcelable.Creator<TransactionVerifyOTPRequest> {
        override fun createFromParcel(parcel: Parcel): TransactionVerifyOTPRequest {
            return TransactionVerifyOTPRequest(parcel)
        }

        override fun newArray(size: Int): Array<TransactionVerifyOTPRequest?> {
            return arrayOfNulls(size)
        }
    }
}
