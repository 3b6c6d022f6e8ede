/*
 * Holds the update_id of an init response and parcels it as one string.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class NfcMigrationInitResponse(
    val update_id: String
) : BaseBean() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(update_id)
    }

    companion object CREATOR : Parcelable.Creator<NfcMigrationInitResponse> {
        override fun createFromParcel(parcel: Parcel): NfcMigrationInitResponse {
            // The !! holds because writeToParcel always writes the non-null update_id; a parcel
            // carrying a null string here would throw.
            return NfcMigrationInitResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NfcMigrationInitResponse?> {
            return arrayOfNulls(size)
        }
    }
}
