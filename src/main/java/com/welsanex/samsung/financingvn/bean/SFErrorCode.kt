/*
 * Lists error codes that can travel in a Parcel by their enum name.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

enum class SFErrorCode: Parcelable {
    ESIGN_MAX_ATTEMPT,
    TRX_DENIED,
    TRX_DENIED_STILL_HAS_REMAINING_LOAN;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The name is written rather than the ordinal, so reordering constants keeps parcels
            // readable. Renaming a constant breaks reading.
            writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SFErrorCode> {
            override fun createFromParcel(source: Parcel): SFErrorCode {
                // enumValueOf throws IllegalArgumentException for a name that is not in this enum.
                // The !! throws on a null string.
                return enumValueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<SFErrorCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
