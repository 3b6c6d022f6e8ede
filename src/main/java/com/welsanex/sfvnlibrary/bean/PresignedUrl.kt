/*
 * Pairs a URL with its presigned form and parcels both strings in declaration order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class PresignedUrl(
    var url: String,
    var presigned_url: String
) : BaseBean(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(url)
        parcel.writeString(presigned_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresignedUrl> {
        override fun createFromParcel(parcel: Parcel): PresignedUrl {
            // Reads url and then presigned_url. If either is null in the parcel, the non-null
            // assertion throws.
            return PresignedUrl(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PresignedUrl?> {
            return arrayOfNulls(size)
        }
    }


}
