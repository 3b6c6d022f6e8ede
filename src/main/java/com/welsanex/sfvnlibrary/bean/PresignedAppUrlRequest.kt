/*
 * Carries an application id, document type, document URL, scan reference, force flag and version
 * as a Parcelable. writeToParcel and createFromParcel list the six fields in the same order
 * because a Parcel is read by position, so adding or reordering a field means changing both.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class PresignedAppUrlRequest(
    val application_id: String,
    val document_type: Int,
    val document_url: String,
    val scan_ref: String,
    val force: Boolean,
    val version: Int = PREFILTER_NEW_WITH_NFC
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(application_id)
        parcel.writeInt(document_type)
        parcel.writeString(document_url)
        parcel.writeString(scan_ref)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader turns any
        // non-zero value back into true.
        parcel.writeInt(if (force) 1 else 0)
        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresignedAppUrlRequest> {
        override fun createFromParcel(parcel: Parcel): PresignedAppUrlRequest {
            return PresignedAppUrlRequest(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PresignedAppUrlRequest?> {
            return arrayOfNulls(size)
        }

        /**
         * Version codes for the request. A request built without an explicit version gets
         * PREFILTER_NEW_WITH_NFC, which is 3.
         */
        const val PREFILTER_OLD_VERSION = 1
        const val PREFILTER_NEW_VERSION = 2
        const val PREFILTER_NEW_WITH_NFC = 3
    }
}
