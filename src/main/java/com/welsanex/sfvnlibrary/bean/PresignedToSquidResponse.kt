/*
 * Wraps an optional PresignedSquid. When parcelled, an int flag comes first so the reader knows
 * whether nested fields follow.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class PresignedToSquidResponse(
    var data: PresignedSquid? = null
) : BaseBean(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null payload writes only the flag 0, and no fields follow it.
        if (data == null) {
            parcel.writeInt(0)
            return
        }
        // The flag is 1, and then the nested object's two strings are written inline into the same
        // parcel.
        parcel.writeInt(1)
        data?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresignedToSquidResponse> {
        override fun createFromParcel(parcel: Parcel): PresignedToSquidResponse {
            return PresignedToSquidResponse(
                if (parcel.readInt() == 0) {
                        null
                } else {
                        PresignedSquid.CREATOR.createFromParcel(parcel)
                    }
            )
        }

        override fun newArray(size: Int): Array<PresignedToSquidResponse?> {
            return arrayOfNulls(size)
        }
    }
}
