/*
 * Carries a signature key and an optional e-sign flag as a Parcelable, flattening the nullable
 * Boolean into a presence-marker int and a 1/0 value int.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class SfLoginResponse(
    val signature_key: String?,
    val esign_ready: Boolean?
    ): BaseBean(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signature_key)
        // 0 marks a null value, 1 is followed by the value itself
        if (esign_ready == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(if (esign_ready) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SfLoginResponse> {
        override fun createFromParcel(parcel: Parcel): SfLoginResponse {
            // Arguments evaluate left to right, which matches the write order, so true arrives as
            // 1,1, false as 1,0 and null as a lone 0.
            return SfLoginResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SfLoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
