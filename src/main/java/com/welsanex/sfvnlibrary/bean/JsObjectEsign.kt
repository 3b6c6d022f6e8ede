/*
 * Moves a list of StepEsign entries and a loginCheck string through an Android Parcel, writing and
 * reading the fields in one fixed order because a Parcel stores no field names.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class JsObjectEsign(var steps: List<StepEsign>,
                         var loginCheck: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many step records to read back, and an empty
        // list writes just 0.
        parcel.writeInt(steps.size)
        steps.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(loginCheck)
    }

    companion object CREATOR : Parcelable.Creator<JsObjectEsign> {
        override fun createFromParcel(parcel: Parcel): JsObjectEsign {
            val steps = mutableListOf<StepEsign>()
            repeat(parcel.readInt()) {
                steps.add(StepEsign.createFromParcel(parcel))
            }
            return JsObjectEsign(
                steps,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<JsObjectEsign?> {
            return arrayOfNulls(size)
        }
    }
}
