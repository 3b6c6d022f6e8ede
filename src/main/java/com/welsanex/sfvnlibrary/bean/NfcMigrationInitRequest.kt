/*
 * Carries one nullable update_id and parcels it as a single string, so createFromParcel reads back
 * exactly what writeToParcel wrote, null included.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class NfcMigrationInitRequest(
    val update_id: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(update_id)
    }

    companion object CREATOR : Parcelable.Creator<NfcMigrationInitRequest> {
        override fun createFromParcel(parcel: Parcel) =
            NfcMigrationInitRequest(parcel.readString())

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<NfcMigrationInitRequest?>(size)
    }
}
