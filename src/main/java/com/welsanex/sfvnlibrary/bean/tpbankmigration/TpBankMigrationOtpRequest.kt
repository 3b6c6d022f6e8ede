package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable

/**
 * request otp request
 */
class TpBankMigrationOtpRequest(
    val otp_method: Int,
) : Parcelable {

    /**
     * otp_method is non-null, so it is written as a bare int with no presence flag, unlike
     * PellerelRequestOtpRequest's nullable otpMethod.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(otp_method)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<TpBankMigrationOtpRequest> {
        override fun createFromParcel(parcel: Parcel) = TpBankMigrationOtpRequest(parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<TpBankMigrationOtpRequest>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TpBankMigrationOtpRequest> = Creator()
    }
}
