/*
 * Holds the fields of a ref-check reply, all nullable and defaulting to null, and round-trips them
 * through a Parcel. The reading is done in CREATOR.createFromParcel, which reads doc_type, the
 * optional response_code list, result, scan_ref and timestamp in the same order that writeToParcel
 * writes them.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class SquidRefCheckResponse(
    val doc_type: String? = null,
    val response_code: ArrayList<Int>? = null,
    val result: String? = null,
    val scan_ref: String? = null,
    val timestamp: String? = null,
) : BaseBean() {

    /**
     * This property is neither written nor read, so a copy made through a Parcel has it set to
     * null.
     */
    var previousPresignedUrlResponse: PresignedUrlResponse? = null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doc_type)
        // The list goes in as a presence int, then its size, then each element; a null list writes
        // only 0, while an empty list writes 1 and then 0.
        if (response_code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(response_code.size)
            response_code.forEach { parcel.writeInt(it) }
        }

        parcel.writeString(result)
        parcel.writeString(scan_ref)
        parcel.writeString(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<SquidRefCheckResponse> {
        override fun createFromParcel(parcel: Parcel): SquidRefCheckResponse {

            val doc_type = parcel.readString()
            // Example: the ints 1, 2, 7, 9 rebuild the list [7, 9].
            val response_code : ArrayList<Int>? = if (parcel.readInt() == 0) {
                null
            } else {
                val response_code_size = parcel.readInt()
                ArrayList<Int>(response_code_size).apply {
                    repeat(response_code_size) {
                        this.add(parcel.readInt())
                    }
                }
            }
            val result = parcel.readString()
            val scan_ref = parcel.readString()
            val timestamp = parcel.readString()

            return SquidRefCheckResponse(
                doc_type = doc_type,
                response_code = response_code,
                result = result,
                scan_ref = scan_ref,
                timestamp = timestamp
            )
        }

        override fun newArray(size: Int): Array<SquidRefCheckResponse?> {
            return arrayOfNulls(size)
        }
    }
}
