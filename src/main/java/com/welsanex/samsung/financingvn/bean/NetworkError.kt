/*
 * Represents a network failure as an ErrorBean whose only parcelled state is an optional detail
 * message, and it always reports isErrorNetwork as true.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class NetworkError(var detailMessage: String? = null) : ErrorBean() {
    /**
     * Takes the throwable's localized message, which can be null, so detailMessage may stay null.
     */
    constructor(t: Throwable) : this(t.localizedMessage)

    override fun isErrorNetwork() = true

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkError> = object :
            Parcelable.Creator<NetworkError> {
            override fun createFromParcel(parcel: Parcel) = NetworkError(parcel.readString())
            override fun newArray(length: Int) = arrayOfNulls<NetworkError>(length)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detailMessage)
    }
}
