/*
 * Describes a document to submit for an application: application id, integer document type,
 * document URL, scan reference and a force flag, parcelled in that order.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class PresignedAppUrlRequest(
    val application_id: String,
    val document_type: Int,
    val document_url: String,
    val scan_ref: String,
    val force: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(application_id)
        parcel.writeInt(document_type)
        parcel.writeString(document_url)
        parcel.writeString(scan_ref)
        // force is stored as the int 1 or 0, and the CREATOR turns any nonzero int back into true.
        parcel.writeInt(if (force) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresignedAppUrlRequest> = object : Parcelable.Creator<PresignedAppUrlRequest> {
            override fun createFromParcel(parcel: Parcel): PresignedAppUrlRequest {
                // The three strings are asserted non-null with !!, so a null string in the parcel
                // throws instead of building the request.
                return PresignedAppUrlRequest(
                    application_id = parcel.readString()!!,
                    document_type = parcel.readInt(),
                    document_url = parcel.readString()!!,
                    scan_ref = parcel.readString()!!,
                    force = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PresignedAppUrlRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
