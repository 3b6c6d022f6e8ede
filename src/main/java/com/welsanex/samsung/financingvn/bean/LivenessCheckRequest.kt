/*
 * Bundles an application id, biz_token, meg_data and version into a Parcelable request, with
 * writeToParcel and the CREATOR sharing one order: three strings, then the int.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class LivenessCheckRequest(
    val application_id: String,
    val biz_token: String,
    val meg_data: String,
    val version: Int = 1,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivenessCheckRequest> = object :
            Parcelable.Creator<LivenessCheckRequest> {
            // Each string is asserted non-null with !! to match the non-null constructor
            // parameters, so a null string in the parcel throws NullPointerException.
            override fun createFromParcel(source: Parcel) = LivenessCheckRequest(
                application_id = source.readString()!!,
                biz_token = source.readString()!!,
                meg_data = source.readString()!!,
                version = source.readInt()
            )

            override fun newArray(size: Int): Array<LivenessCheckRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(application_id)
        dest.writeString(biz_token)
        dest.writeString(meg_data)
        dest.writeInt(version)
    }

}
