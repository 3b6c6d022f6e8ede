/*
 * Parcels a response of two non-null strings, kyc_status and then mobile_number, and reads them
 * back in the order they were written.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class KycStatusCheckResponse(
        val kyc_status: String,
        val mobile_number: String
) : BaseBean() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kyc_status)
        parcel.writeString(mobile_number)
    }

    companion object CREATOR : Parcelable.Creator<KycStatusCheckResponse> {
        override fun createFromParcel(parcel: Parcel): KycStatusCheckResponse {
            // Both !! assertions throw NullPointerException if either string reads back as null,
            // because both constructor fields are non-nullable.
            return KycStatusCheckResponse(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<KycStatusCheckResponse?> {
            return arrayOfNulls(size)
        }
    }
}
