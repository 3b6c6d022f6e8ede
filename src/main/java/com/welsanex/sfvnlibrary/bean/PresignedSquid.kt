/*
 * Pairs a scan reference with a presigned URL and parcels them as two strings, scan_reference
 * first.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class PresignedSquid(
    var scan_reference: String? = "",
    var presigned_url: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scan_reference)
        parcel.writeString(presigned_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresignedSquid> {
        override fun createFromParcel(parcel: Parcel): PresignedSquid {
            // Only presigned_url is asserted non-null, so a null value at that position throws.
            return PresignedSquid(parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PresignedSquid?> {
            return arrayOfNulls(size)
        }
    }


}
