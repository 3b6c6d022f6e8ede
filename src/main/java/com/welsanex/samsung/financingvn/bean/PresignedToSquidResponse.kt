/*
 * Wraps an optional PresignedSquid and parcels it behind a presence flag: 0 for no data, or 1
 * followed by the nested object's own fields.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class PresignedToSquidResponse(var data: PresignedSquid? = null) : BaseBean() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PresignedToSquidResponse> {
            override fun createFromParcel(source: Parcel): PresignedToSquidResponse {
                return PresignedToSquidResponse(
                    when {
                        // The flag is read first, and only a nonzero flag lets PresignedSquid's
                        // CREATOR consume the two strings that follow.
                        source.readInt() == 0 -> null
                        else -> PresignedSquid.CREATOR.createFromParcel(source)
                    }
                )
            }

            override fun newArray(size: Int): Array<PresignedToSquidResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when {
            data == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // data is a mutable var, so no smart cast applies after the null check and !! is
                // needed to call writeToParcel.
                data!!.writeToParcel(dest, flags)
            }
        }
    }

}
