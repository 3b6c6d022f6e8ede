/*
 * Holds an optional list of OTP methods and a signature key; writeToParcel and createFromParcel
 * share one layout: a presence flag, then the count and each OtpDetail inline, then signature_key.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class OtpDetailsResponse(
    val otp_methods : List<OtpDetail>?,
    val signature_key : String?
) : BaseBean() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks a null list so it reads back as null, while an empty list writes 1 then 0
        // and reads back as an empty list.
        if (otp_methods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(otp_methods.size)
            otp_methods.forEach { detail -> detail.writeToParcel(dest, flags) }
        }
        dest.writeString(signature_key)
    }

    companion object CREATOR : Parcelable.Creator<OtpDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): OtpDetailsResponse {
            val otpMethods = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Reads size records in order with no type marker; e.g. flag 1, count 2, two
                // detail records, then the key yields a two-item list.
                ArrayList<OtpDetail>(size).apply {
                    for (i in 0 until size) {
                        add(OtpDetail.createFromParcel(parcel))
                    }
                }
            }
            val signatureKey = parcel.readString()
            return OtpDetailsResponse(otpMethods, signatureKey)
        }

        override fun newArray(size: Int): Array<OtpDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
