/*
 * Holds the update_id returned for a submit and parcels it as one string.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class NfcMigrationSubmitResponse(
    val update_id: String
) : BaseBean() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(update_id)
    }

    companion object CREATOR : Parcelable.Creator<NfcMigrationSubmitResponse> {
        override fun createFromParcel(parcel: Parcel): NfcMigrationSubmitResponse {
            // The !! relies on writeToParcel having written the non-null update_id; reading a null
            // string here throws NullPointerException.
            return NfcMigrationSubmitResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NfcMigrationSubmitResponse?> {
            return arrayOfNulls(size)
        }
    }
}
