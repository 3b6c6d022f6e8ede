/*
 * Pairs two mutable strings, hit and check, and round-trips them through a Parcel in that order.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class StepEsign(var hit: String, var check: String) : Parcelable {
    /**
     * Both reads use !!, so a null string in the Parcel throws a NullPointerException instead of
     * building the object.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hit)
        parcel.writeString(check)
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
