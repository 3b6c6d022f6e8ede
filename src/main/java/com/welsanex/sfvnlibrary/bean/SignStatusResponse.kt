/*
 * Carries an optional error code, error message and emergency status as a Parcelable. Each
 * nullable Int is written as a presence marker, plus the value only when present, with the message
 * between the two.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class SignStatusResponse(
        val error_code: Int?,
        val error_message: String?,
        val emergency_status: Int?): BaseBean(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 0 marks a null value, 1 is followed by the value itself
        if (error_code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(error_code)
        }
        dest.writeString(error_message)
        // With error_code 5 and a null emergency_status, the parcel holds 1, 5, the message, then
        // 0.
        if (emergency_status == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(emergency_status)
    }

    companion object CREATOR : Parcelable.Creator<SignStatusResponse> {
        override fun createFromParcel(parcel: Parcel): SignStatusResponse {
            // The first and third arguments test the marker in opposite senses, but both treat 0
            // as null.
            return SignStatusResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<SignStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
