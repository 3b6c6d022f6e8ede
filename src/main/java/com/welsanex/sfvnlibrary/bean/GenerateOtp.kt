/*
 * Holds a mobile number plus two int fields, resend_otp and type, and parcels them as a string and
 * then two ints, in that order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * type defaults to 0 when omitted, but the Parcel path always reads it back explicitly.
 */
data class GenerateOtp(val mobile_number: String, val resend_otp: Int, val type: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobile_number)
        dest.writeInt(resend_otp)
        dest.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenerateOtp> {
        override fun createFromParcel(parcel: Parcel): GenerateOtp {
            return GenerateOtp(parcel)
        }

        override fun newArray(size: Int): Array<GenerateOtp?> {
            return arrayOfNulls(size)
        }
    }
}
