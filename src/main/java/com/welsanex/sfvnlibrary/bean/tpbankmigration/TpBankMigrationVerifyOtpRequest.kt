/*
 * Carries an OTP and a bill code for verifying a migration OTP, the same pair
 * TpBankMigrationOtpResponse returns. They are written to a Parcel as two strings.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable

/**
 * request verify otp request parameters
 */
class TpBankMigrationVerifyOtpRequest(
    val otp: String,
    val bill_code: String
) : Parcelable {

    /**
     * otp is written before bill_code, and the Creator reads them back by position in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(otp)
        dest.writeString(bill_code)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<TpBankMigrationVerifyOtpRequest> {
        /**
         * Both strings are asserted non-null, so a null in either slot throws.
         */
        override fun createFromParcel(parcel: Parcel) = TpBankMigrationVerifyOtpRequest(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<TpBankMigrationVerifyOtpRequest>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TpBankMigrationVerifyOtpRequest> = Creator()
    }
}
