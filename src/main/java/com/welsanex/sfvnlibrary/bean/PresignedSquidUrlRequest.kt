/*
 * Carries an application id and a document type. They are parcelled as a string followed by an
 * int, which is the same order createFromParcel reads them back.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class PresignedSquidUrlRequest(
    val application_id: String,
    val document_type: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(application_id)
        parcel.writeInt(document_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresignedSquidUrlRequest> {
        override fun createFromParcel(parcel: Parcel): PresignedSquidUrlRequest {
            // Throws if application_id was parcelled as null. The reads must stay in write order,
            // or the int would be read from the wrong position.
            return PresignedSquidUrlRequest(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<PresignedSquidUrlRequest?> {
            return arrayOfNulls(size)
        }
    }

}
