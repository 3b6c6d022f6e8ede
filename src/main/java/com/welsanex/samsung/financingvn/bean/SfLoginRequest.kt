/*
 * Parcels login credentials, a mobile_number and a password, as two strings in that order.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class SfLoginRequest(var mobile_number: String, var password: String):
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(mobile_number)
            writeString(password)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SfLoginRequest> = object : Parcelable.Creator<SfLoginRequest> {
            override fun createFromParcel(source: Parcel): SfLoginRequest {
                // Reading order must match writing order. Swapping these calls would silently
                // exchange the mobile number and the password. The !! throws if either string
                // comes back null.
                return SfLoginRequest(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<SfLoginRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
