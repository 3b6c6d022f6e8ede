/*
 * Carries two strings, hit and check, as a Parcelable, writing and reading them in the same order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class StepEsign(
    var hit: String,
    var check: String
): Parcelable {
    /**
     * Both reads use !!, so a parcel holding a null string for either field throws here instead of
     * building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hit)
        parcel.writeString(check)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StepEsign> {
        override fun createFromParcel(parcel: Parcel): StepEsign {
            return StepEsign(parcel)
        }

        override fun newArray(size: Int): Array<StepEsign?> {
            return arrayOfNulls(size)
        }
    }

}
