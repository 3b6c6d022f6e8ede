/*
 * Carries a password, its confirmation and an optional application id as a Parcelable, writing and
 * reading the three strings in one fixed order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class SetPasswordRequest(val password: String, val confirmation_password: String, val application_id: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(password)
            writeString(confirmation_password)
            writeString(application_id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetPasswordRequest> = object : Parcelable.Creator<SetPasswordRequest> {
            // Both passwords must read back non-null or the assertion throws, while application_id
            // may return null.
            override fun createFromParcel(source: Parcel): SetPasswordRequest =
                    SetPasswordRequest(source.readString()!!, source.readString()!!, source.readString())

            override fun newArray(size: Int): Array<SetPasswordRequest?> = arrayOfNulls(size)
        }
    }
}
