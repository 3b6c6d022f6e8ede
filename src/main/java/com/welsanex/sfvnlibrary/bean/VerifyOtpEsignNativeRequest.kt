/*
 * Parcelable data class wrapping a single non-null OTP string.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class VerifyOtpEsignNativeRequest(
    val otp: String,
) : Parcelable {
    /**
     * The !! makes construction throw if the parcel holds a null string. writeToParcel only ever
     * writes the non-null otp, so its own output always reads back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(otp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyOtpEsignNativeRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyOtpEsignNativeRequest {
            return VerifyOtpEsignNativeRequest(parcel)
        }

        override fun newArray(size: Int): Array<VerifyOtpEsignNativeRequest?> {
            return arrayOfNulls(size)
        }
    }


}
