/*
 * Parcels a liveness check request of three non-null strings and a version number that defaults to
 * 1, and createFromParcel reads the fields in the same order that writeToParcel writes them.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LivenessCheckRequest(
        val application_id: String,
        val biz_token: String,
        val meg_data: String,
        val version: Int = 1
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(application_id)
        parcel.writeString(biz_token)
        parcel.writeString(meg_data)
        parcel.writeInt(version)
    }

    companion object CREATOR : Parcelable.Creator<LivenessCheckRequest> {
        override fun createFromParcel(parcel: Parcel): LivenessCheckRequest {
            // Each !! throws NullPointerException if a string reads back as null. Version is read
            // back as it was written, so the default of 1 applies only when the object is built
            // directly.
            return LivenessCheckRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LivenessCheckRequest?> {
            return arrayOfNulls(size)
        }
    }
}
