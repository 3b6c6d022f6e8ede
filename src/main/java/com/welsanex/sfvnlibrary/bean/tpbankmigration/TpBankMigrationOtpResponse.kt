/*
 * Holds an optional bill code and a required OTP returned for a migration OTP request. Both are
 * written to a Parcel as two strings in field order.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.BaseBean

/**
 * request otp response
 */
class TpBankMigrationOtpResponse(
    val bill_code: String?,
    val otp: String,
) : BaseBean() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bill_code)
        dest.writeString(otp)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<TpBankMigrationOtpResponse> {
        /**
         * bill_code may come back null, but otp is asserted non-null, so a missing OTP throws
         * while a missing bill code does not.
         */
        override fun createFromParcel(parcel: Parcel) = TpBankMigrationOtpResponse(
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<TpBankMigrationOtpResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TpBankMigrationOtpResponse> = Creator()
    }
}
