/*
 * Holds a nullable signature key and a nullable e-sign ready flag and moves them through an
 * Android Parcel; the Parcel constructor reads in the order writeToParcel writes, the string
 * first, then the flag.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class SfLoginResponse(
    val signature_key: String?,
    val esign_ready: Boolean?,
) : BaseBean() {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature_key)
        // A null flag writes only a 0 marker, while a value writes 1 then 1 or 0, so false and
        // null stay apart.
        if (esign_ready == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (esign_ready) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SfLoginResponse> {
        override fun createFromParcel(parcel: Parcel): SfLoginResponse {
            return SfLoginResponse(parcel)
        }

        override fun newArray(size: Int): Array<SfLoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
