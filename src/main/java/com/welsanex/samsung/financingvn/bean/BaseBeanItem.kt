/*
 * A Parcelable base with no fields that writes a single int 1 as a placeholder. CREATOR reads that
 * int back before returning a fresh instance.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

open class BaseBeanItem : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseBeanItem> {
            override fun createFromParcel(source: Parcel): BaseBeanItem {
                // The int is consumed so the Parcel position stays in step with writeToParcel.
                source.readInt()
                return BaseBeanItem()
            }

            override fun newArray(size: Int): Array<BaseBeanItem?> = arrayOfNulls(size)
        }
    }
}
