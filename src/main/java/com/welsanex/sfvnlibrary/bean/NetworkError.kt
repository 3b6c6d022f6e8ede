/*
 * Wraps a network failure message as a parcelable error whose isErrorNetwork reports true; only
 * detailMessage is written to and read back from the parcel.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class NetworkError(var detailMessage : String? = null) : ErrorBean(){
    /**
     * Takes the throwable's localized message, which may be null.
     */
    constructor(t: Throwable) : this(t.localizedMessage)

    override fun isErrorNetwork(): Boolean = true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(detailMessage)
    }

    companion object CREATOR : Parcelable.Creator<NetworkError> {
        override fun createFromParcel(parcel: Parcel): NetworkError {
            return NetworkError(parcel.readString())
        }

        override fun newArray(size: Int): Array<NetworkError?> {
            return arrayOfNulls(size)
        }
    }
}
