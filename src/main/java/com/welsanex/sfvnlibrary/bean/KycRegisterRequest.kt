/*
 * Parcels a request holding biz_token, meg_data and a version number that defaults to 1, and
 * createFromParcel reads the two strings and the int in the same order that writeToParcel wrote
 * them.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class KycRegisterRequest(
        val biz_token: String?,
        val meg_data: String?,
        val version: Int = 1
) : BaseBean() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(biz_token)
        parcel.writeString(meg_data)
        parcel.writeInt(version)
    }

    companion object CREATOR : Parcelable.Creator<KycRegisterRequest> {
        override fun createFromParcel(parcel: Parcel): KycRegisterRequest {
            // Both strings may come back null, so they are passed through without a non-null
            // assertion.
            return KycRegisterRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<KycRegisterRequest?> {
            return arrayOfNulls(size)
        }
    }
}
