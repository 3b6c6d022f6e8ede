/*
 * Describes an e-sign flow by its start URL, a nullable list of end URLs and a mutable final URL,
 * and round-trips all three through a Parcel in a fixed order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class EsignProvider(val start_url: String, val end_url: List<String>?, var finalUrl: String? = null) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(start_url)
        // A null list is written so that createStringArrayList returns null again, keeping end_url
        // null rather than empty.
        dest.writeStringList(end_url)
        dest.writeString(finalUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EsignProvider> {
        override fun createFromParcel(parcel: Parcel): EsignProvider {
            return EsignProvider(parcel)
        }

        override fun newArray(size: Int): Array<EsignProvider?> {
            return arrayOfNulls(size)
        }
    }


}
