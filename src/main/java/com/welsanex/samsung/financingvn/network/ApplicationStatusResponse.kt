/*
 * A status response for an application that can cross process or component boundaries as a
 * Parcelable. It holds nullable validity, expiry and limit flags plus an old ID type with its
 * message. The private Parcel constructor and writeToParcel must keep the same field order and
 * encoding, and CREATOR ties them together for the Android framework.
 */
package com.welsanex.samsung.financingvn.network

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.samsung.financingvn.bean.BaseBean

class ApplicationStatusResponse(
        val valid: Boolean?,
        val flag: String?,
        val expire: Boolean?,
        val old_idtype: Int?,
        val old_idtype_msg: String?,
        val limit: Boolean?,

        ) : BaseBean() {

    /**
     * Arguments are evaluated left to right, so for each nullable field the first readInt consumes
     * the presence marker and the second consumes the value; valid = true was written as 1, 1,
     * while null was written as a single 0.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    ) {
    }

    /**
     * Each nullable Boolean or Int becomes a presence int (0 for null, 1 otherwise) followed by
     * its value, with Booleans as 1 or 0; the order must match the constructor exactly or later
     * fields shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (valid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (valid) 1 else 0)
        }
        parcel.writeString(flag)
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
        parcel.writeString(old_idtype_msg)
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (limit) 1 else 0)
        }
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel through the private
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<ApplicationStatusResponse> {
        override fun createFromParcel(parcel: Parcel): ApplicationStatusResponse {
            return ApplicationStatusResponse(parcel)
        }

        override fun newArray(size: Int): Array<ApplicationStatusResponse?> {
            return arrayOfNulls(size)
        }
    }

}
