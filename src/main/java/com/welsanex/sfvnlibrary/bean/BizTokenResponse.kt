/*
 * Holds a token, its time used and a request id, parceled as string, int, string in that order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class BizTokenResponse(
    val biz_token: String,
    val time_used: Int,
    val request_id: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BizTokenResponse> {
        override fun createFromParcel(parcel: Parcel): BizTokenResponse {
            // The !! calls rely on both strings being non-null properties, so the writer never
            // puts a null where these reads expect a string.
            return BizTokenResponse(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BizTokenResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(biz_token)
            writeInt(time_used)
            writeString(request_id)
        }
    }
}
