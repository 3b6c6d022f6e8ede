/*
 * Holds the result of a verification status check as six nullable fields and flattens them into a
 * Parcel. Each nullable Boolean or Int is written as a presence flag followed by its value, while
 * old_idtype_msg goes as a plain string. createFromParcel must consume exactly the sequence
 * writeToParcel produces, so reordering or adding a field means changing both methods together.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class KycVerificationStatusCheckResponse(
    val in_progress: Boolean?,
    val is_verified: Boolean?,
    val expire: Boolean?,
    val old_idtype: Int?,
    val old_idtype_msg: String?,
    val limit: Boolean?
) : BaseBean() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycVerificationStatusCheckResponse> = object :
            Parcelable.Creator<KycVerificationStatusCheckResponse> {
            // Arguments are evaluated left to right, so each flag read is followed by a value read
            // only when the flag is nonzero; in_progress = false is written as 1, 0 and reads back
            // false, while null is a lone 0 and skips the value read.
            override fun createFromParcel(source: Parcel) = KycVerificationStatusCheckResponse(
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0
            )

            override fun newArray(size: Int): Array<KycVerificationStatusCheckResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when {
            in_progress == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (in_progress) 1 else 0)
            }
        }
        when {
            is_verified == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (is_verified) 1 else 0)
            }
        }
        when {
            expire == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (expire) 1 else 0)
            }
        }
        when {
            // The same flag-then-value scheme keeps old_idtype = 0, written as 1, 0, distinct from
            // null, written as a lone 0.
            old_idtype == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(old_idtype)
            }
        }
        // No flag is needed here because writeString and readString already keep a null string as
        // null.
        dest.writeString(old_idtype_msg)
        when {
            limit == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (limit) 1 else 0)
            }
        }
    }
}
