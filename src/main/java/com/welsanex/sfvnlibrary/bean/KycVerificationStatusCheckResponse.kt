/*
 * Parcels a verification status made of nullable flags, a nullable int and a message string. Each
 * nullable non-string field is written as a presence marker, 0 for null and 1 for set, and its
 * value follows only when it is set. The reader must therefore take markers and values in exactly
 * the same sequence.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class KycVerificationStatusCheckResponse(
        val in_progress: Boolean?,
        val is_verified: Boolean?,
        val expire: Boolean?,
        val old_idtype: Int?,
        val old_idtype_msg: String?,
        val limit: Boolean?
) : BaseBean() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, in_progress = true writes 1 then 1, false writes 1 then 0, and null writes
        // a single 0.
        if (in_progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (in_progress) 1 else 0)
        }

        if (is_verified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_verified) 1 else 0)
        }

        if (expire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (expire) 1 else 0)
        }

        if (old_idtype == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(old_idtype)
        }

        // The string gets no marker because writeString can carry a null by itself.
        parcel.writeString(old_idtype_msg)

        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (limit) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<KycVerificationStatusCheckResponse> {
        override fun createFromParcel(parcel: Parcel): KycVerificationStatusCheckResponse {
            // Kotlin evaluates arguments left to right, so each marker is read before its value. A
            // 0 marker skips the value read, which matches the single int written for null.
            return KycVerificationStatusCheckResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<KycVerificationStatusCheckResponse?> {
            return arrayOfNulls(size)
        }
    }
}
