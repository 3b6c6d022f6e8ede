/*
 * Provides a Parcelable base with no state of its own. writeToParcel writes a single int 1, and
 * createFromParcel reads one int and discards it, so reads and writes stay the same length.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

open class BaseBeanItem : Parcelable {
    companion object CREATOR : Parcelable.Creator<BaseBeanItem> {
        override fun createFromParcel(parcel: Parcel): BaseBeanItem {
            return BaseBeanItem().apply {
                parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<BaseBeanItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(1)
        }
    }
}
