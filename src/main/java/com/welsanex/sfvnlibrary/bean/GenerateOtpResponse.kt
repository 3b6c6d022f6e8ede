/*
 * Holds an OTP response's cooldown, phone number and verification method as a BaseBean. It writes
 * these three fields to a Parcel in the order the Parcel constructor reads them.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class GenerateOtpResponse(val cooldown: Int?, val phone_number: String?, val verification_method: String?) : BaseBean() {
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(cooldown == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(cooldown)
        }
        dest.writeString(phone_number)
        dest.writeString(verification_method)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenerateOtpResponse> {
        override fun createFromParcel(parcel: Parcel): GenerateOtpResponse {
            return GenerateOtpResponse(parcel)
        }

        override fun newArray(size: Int): Array<GenerateOtpResponse?> {
            return arrayOfNulls(size)
        }
    }
}
