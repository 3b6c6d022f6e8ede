/*
 * Data class carrying a mobile number, a signature key and the entered OTP as nullable strings. It
 * is Parcelable so it can be passed between Android components.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class VerifyOTPRequest(
    val mobile_number: String?,
    val signature_key: String?,
    val otp: String?
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, and a null field reads back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile_number)
        parcel.writeString(signature_key)
        parcel.writeString(otp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyOTPRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyOTPRequest {
            return VerifyOTPRequest(parcel)
        }

        override fun newArray(size: Int): Array<VerifyOTPRequest?> {
            return arrayOfNulls(size)
        }
    }


}
