/*
 * Carries a single OTP verification flag and moves it through an Android Parcel, writing it as an
 * int that the nested Creator reads back.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class VerifyOtpResponse(val otp_verified: Boolean) : BaseBean(){

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (otp_verified) 1 else 0)
    }

    class Creator : Parcelable.Creator<VerifyOtpResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyOtpResponse {
            // Any nonzero int reads back as true, which matches the 1 or 0 written above.
            return VerifyOtpResponse(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VerifyOtpResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyOtpResponse> = Creator()
    }
}
