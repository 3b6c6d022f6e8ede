/*
 * Holds an optional latitude and longitude pair and moves it through an Android Parcel.
 * writeToParcel and createFromParcel share one layout, so both must keep the same field order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class ActualGps(
    val latitude: Double?,
    val longitude: Double?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ActualGps> {
        override fun createFromParcel(parcel: Parcel): ActualGps {
            // Each coordinate is read as a presence int, followed by a double only when that int
            // is non-zero. Latitude must be read before longitude to match the write order.
            return ActualGps(
                latitude = parcel.let {
                    when (it.readInt()) {
                        0 -> null
                        else -> it.readDouble()
                    }
                },
                longitude = parcel.let {
                    when (it.readInt()) {
                        0 -> null
                        else -> it.readDouble()
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ActualGps?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Example: latitude 10.5 with longitude null writes int 1, double 10.5, then int 0.
            when (latitude) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeDouble(latitude!!)
                }
            }
            when (longitude) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeDouble(longitude!!)
                }
            }
        }
    }
}
