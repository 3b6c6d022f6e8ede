/*
 * Describes one OTP option by id, two names and an optional icon URL, parcelled field by field.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class OtpDetail(
    val id: Int,
    val name: String,
    val name_vi : String,
    val icon_url: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: id, name, name_vi, icon_url.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(name_vi)
        dest.writeString(icon_url)
    }

    companion object CREATOR : Parcelable.Creator<OtpDetail> {
        override fun createFromParcel(parcel: Parcel): OtpDetail {
            // Only icon_url may come back null; the !! reads assume name and name_vi were written
            // non-null.
            return OtpDetail(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<OtpDetail?> {
            return arrayOfNulls(size)
        }
    }
}
