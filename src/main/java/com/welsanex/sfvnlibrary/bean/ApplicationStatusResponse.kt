/*
 * Carries a backend status answer made of nullable flags, an id type and two strings, and flattens
 * it into a Parcel. writeToParcel and createFromParcel walk the six fields in the same order:
 * valid, flag, expire, old_idtype, old_idtype_msg, limit. Only these fields are in the layout. The
 * status, error and message inherited from BaseBean are not written, and after reading they stay
 * at their defaults.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class ApplicationStatusResponse(
    val valid: Boolean?,
    val flag: String?,
    /**
     * Receive expire signal from backend
     */
    val expire: Boolean?,
    /**
     * Receive old idtype from backend
     */
    val old_idtype: Int?,
    /**
     * Receive old idtype message from backend
     */
    val old_idtype_msg: String?,
    /**
     * Receive limit signal from backend
     */
    val limit: Boolean?
) : BaseBean() {
    companion object CREATOR : Parcelable.Creator<ApplicationStatusResponse> {
        override fun createFromParcel(parcel: Parcel): ApplicationStatusResponse {
            return ApplicationStatusResponse(
                valid = parcel.let {
                    // A nullable Boolean takes two ints, a presence marker and then the value. Any
                    // non-zero value reads back as true.
                    when (it.readInt()) {
                        0 -> null
                        else -> it.readInt() != 0
                    }
                },
                flag = parcel.readString(),
                expire = parcel.let {
                    when (it.readInt()) {
                        0 -> null
                        else -> it.readInt() != 0
                    }
                },
                old_idtype = parcel.let {
                    // Unlike the booleans, the second int here is the id type itself, not a 0 or
                    // 1.
                    when (it.readInt()) {
                        0 -> null
                        else -> it.readInt()
                    }
                },
                old_idtype_msg = parcel.readString(),
                limit = parcel.let {
                    when (it.readInt()) {
                        0 -> null
                        else -> it.readInt() != 0
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ApplicationStatusResponse?> {
            return arrayOfNulls(size)
        }
    }

    final override fun describeContents(): Int = 0

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Example: valid false writes 1 then 0, while valid null writes a single 0. This lets
            // the reader know whether a second int follows.
            when (valid) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (valid) 1 else 0)
                }
            }
            writeString(flag)
            when (expire) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (expire) 1 else 0)
                }
            }
            when (old_idtype) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(old_idtype)
                }
            }
            writeString(old_idtype_msg)
            when (limit) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (limit) 1 else 0)
                }
            }
        }
    }
}
