/*
 * Returns the migration status after the user agreement is signed. The status may be null, so the
 * Parcel form puts a presence flag ahead of the value.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.BaseBean

class SignUserAgreementResponse(
    val migration_status: Int?
) : BaseBean() {

    /**
     * A null status writes only 0. A value such as 3 writes 1 and then 3, keeping the two ints in
     * the order the Creator expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (migration_status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(migration_status)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SignUserAgreementResponse> {
        /**
         * A zero flag stops after one int and gives null.
         */
        override fun createFromParcel(parcel: Parcel) = SignUserAgreementResponse(
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<SignUserAgreementResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUserAgreementResponse> = Creator()
    }
}
