/*
 * Carries a url and its presigned_url through an Android Parcel. writeToParcel and CREATOR must
 * keep the same field order, url first, for values to round-trip.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class PresignedUrl(var url: String, var presigned_url: String) : BaseBean() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(url)
            writeString(presigned_url)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresignedUrl> = object : Parcelable.Creator<PresignedUrl> {
            override fun createFromParcel(source: Parcel): PresignedUrl {
                // Reads in the order writeToParcel wrote. The !! throws NullPointerException if
                // either string comes back null, which the non-null fields never write.
                return PresignedUrl(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<PresignedUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
