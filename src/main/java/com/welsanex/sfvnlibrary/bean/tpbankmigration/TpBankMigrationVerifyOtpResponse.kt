/*
 * Holds the has_user_agreement flag that Gson reads from a verify-OTP response, and passes it
 * between Android components as a parcel. writeToParcel stores the boolean as an int, 1 or 0, and
 * CREATOR hands the parcel to the constructor that reads it back.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.google.gson.annotations.SerializedName

data class TpBankMigrationVerifyOtpResponse(
    @SerializedName("has_user_agreement") val hasUserAgreement: Boolean
): BaseBean() {
    /**
     * Any nonzero int reads back as true, which matches the 1 that writeToParcel writes.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this.hasUserAgreement) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TpBankMigrationVerifyOtpResponse> {
        override fun createFromParcel(parcel: Parcel): TpBankMigrationVerifyOtpResponse {
            return TpBankMigrationVerifyOtpResponse(parcel)
        }

        override fun newArray(size: Int): Array<TpBankMigrationVerifyOtpResponse?> {
            return arrayOfNulls(size)
        }
    }

}
