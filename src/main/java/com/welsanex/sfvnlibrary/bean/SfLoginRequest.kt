/*
 * Carries a mobile number and password as a Parcelable, writing both strings and reading them back
 * in that same order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class SfLoginRequest(
        var mobile_number:String,
        var password:String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile_number)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SfLoginRequest> {
        override fun createFromParcel(parcel: Parcel): SfLoginRequest {
            // A null string read back from the parcel fails the non-null assertion and throws.
            return SfLoginRequest(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SfLoginRequest?> {
            return arrayOfNulls(size)
        }
    }
}
