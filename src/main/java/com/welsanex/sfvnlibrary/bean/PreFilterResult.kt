/*
 * Holds a pre-filter result and its scan reference, and passes them between Android components as
 * a Parcelable by writing and reading two nullable strings in the same order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class PreFilterResult(
    val result: String? = null,
    val scan_reference: String? = null
) : Parcelable {

    /**
     * Copies the response's scan_ref into scan_reference, so the property has a different name in
     * each type.
     */
    constructor(squidRefCheck: SquidRefCheckResponse) : this(squidRefCheck.result, squidRefCheck.scan_ref)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(result)
        parcel.writeString(scan_reference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreFilterResult> {
        override fun createFromParcel(parcel: Parcel): PreFilterResult {
            // Reads in the order they were written, result first, and a string written as null
            // comes back as null.
            return PreFilterResult(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PreFilterResult?> {
            return arrayOfNulls(size)
        }
    }
}
