/*
 * Parcels a request holding one optional ActualGps. It is written as a presence flag followed by
 * the ActualGps fields when present.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class SetGpsDataRequest(val actual_gps: ActualGps?): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (actual_gps == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // ActualGps writes its fields straight into this parcel rather than through
                // writeParcelable. No class name is stored, so the reader must call
                // ActualGps.CREATOR directly.
                actual_gps.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetGpsDataRequest> = object : Parcelable.Creator<SetGpsDataRequest> {
            override fun createFromParcel(source: Parcel): SetGpsDataRequest =
                    SetGpsDataRequest(if (source.readInt() == 0) null else ActualGps.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<SetGpsDataRequest?> = arrayOfNulls(size)
        }
    }
}
