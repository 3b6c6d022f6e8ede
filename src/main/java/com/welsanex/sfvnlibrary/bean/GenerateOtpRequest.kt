/*
 * Wraps a single nullable action string and parcels only that string, so a null action comes back
 * as null after the round trip.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class GenerateOtpRequest(val action: String?) : Parcelable {
    /**
     * This read has no !!, unlike the other beans, because action is nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenerateOtpRequest> {
        override fun createFromParcel(parcel: Parcel): GenerateOtpRequest {
            return GenerateOtpRequest(parcel)
        }

        override fun newArray(size: Int): Array<GenerateOtpRequest?> {
            return arrayOfNulls(size)
        }
    }
}
