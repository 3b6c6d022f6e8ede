/*
 * Holds a prefilter result string and a scan reference, both optional, and parcels them as two
 * strings in that order.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class PreFilterResult(
    val result: String? = null,
    val scan_reference: String? = null
) : Parcelable {

    /**
     * Copies result and scan_ref out of a SquidRefCheckResponse, storing scan_ref under the name
     * scan_reference.
     */
    constructor(squidRefCheck: SquidRefCheckResponse) : this(
        result = squidRefCheck.result,
        scan_reference = squidRefCheck.scan_ref
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(result)
        parcel.writeString(scan_reference)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreFilterResult> = object : Parcelable.Creator<PreFilterResult> {
            // Neither read is asserted, so a null written for either field reads back as null
            // rather than throwing.
            override fun createFromParcel(parcel: Parcel): PreFilterResult {
                return PreFilterResult(
                    result = parcel.readString(),
                    scan_reference = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PreFilterResult?> {
                return arrayOfNulls(size)
            }
        }
    }

}
