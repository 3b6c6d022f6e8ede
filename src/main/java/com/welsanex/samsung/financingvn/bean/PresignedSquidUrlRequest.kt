/*
 * Requests a presigned URL for one document of an application, carrying an application id and an
 * integer document type parcelled as a string, then an int.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class PresignedSquidUrlRequest(
    val application_id: String,
    val document_type: Int,
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(application_id)
        parcel.writeInt(document_type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresignedSquidUrlRequest> = object : Parcelable.Creator<PresignedSquidUrlRequest> {
            override fun createFromParcel(parcel: Parcel): PresignedSquidUrlRequest {
                // Arguments are read positionally in write order, and the id string is asserted
                // non-null with !!.
                return PresignedSquidUrlRequest(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<PresignedSquidUrlRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
