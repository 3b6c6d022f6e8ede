/*
 * Parcels a request with a purpose code, a raw file key, a nullable Boolean and an npwp_number
 * string. Parcel has no nullable Boolean, so only_check becomes a presence int followed, when
 * present, by a 0/1 value. createFromParcel mirrors this exact sequence.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class PresignedUrlRequestCallback(
    var document_purpose: Int = 0,
    var raw_file_key: String? = "",
    var only_check: Boolean? = false,
    var npwp_number: String? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(document_purpose)
            writeString(raw_file_key)
            // Null writes a single 0 and non-null writes 1 then the value. So false is encoded as
            // 1,0 and true as 1,1, which keeps null distinct from false.
            if (only_check == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (only_check!!) 1 else 0)
            }
            writeString(npwp_number)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresignedUrlRequestCallback> = object : Parcelable.Creator<PresignedUrlRequestCallback> {
            override fun createFromParcel(parcel: Parcel): PresignedUrlRequestCallback {
                return PresignedUrlRequestCallback(
                    document_purpose = parcel.readInt(),
                    raw_file_key = parcel.readString(),
                    only_check = if (parcel.readInt() == 0) null
                                 else parcel.readInt() != 0,
                    npwp_number = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PresignedUrlRequestCallback?> {
                return arrayOfNulls(size)
            }
        }
    }
}
