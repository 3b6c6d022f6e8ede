/*
 * Pairs a scan reference with a presigned URL and parcels them as two strings, reference first.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * scan_reference defaults to an empty string but also accepts null, while presigned_url must be
 * non-null.
 */
class PresignedSquid(var scan_reference: String? = "", var presigned_url: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scan_reference)
        parcel.writeString(presigned_url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresignedSquid> = object : Parcelable.Creator<PresignedSquid> {
            override fun createFromParcel(parcel: Parcel): PresignedSquid {
                return PresignedSquid(
                    scan_reference = parcel.readString(),
                    presigned_url = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PresignedSquid?> {
                return arrayOfNulls(size)
            }
        }
    }
}
