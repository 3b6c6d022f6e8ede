/*
 * Parcels a scan_reference and presigned_url pair, with both defaulting to empty strings.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class PresignedUrlResponse(var scan_reference: String = "", var presigned_url: String = "") : BaseBean() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(scan_reference)
            writeString(presigned_url)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresignedUrlResponse> = object : Parcelable.Creator<PresignedUrlResponse> {
            override fun createFromParcel(source: Parcel): PresignedUrlResponse {
                // Positional arguments follow the write order, scan_reference first. The !! throws
                // NullPointerException if a parcel held null for either, which these non-null
                // fields do not produce.
                return PresignedUrlResponse(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<PresignedUrlResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
