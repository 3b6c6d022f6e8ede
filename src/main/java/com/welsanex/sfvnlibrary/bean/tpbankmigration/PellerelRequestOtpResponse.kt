/*
 * Holds the bill code returned after a Pellerel OTP request. It is read from JSON as bill_code and
 * written to a Parcel as a single string.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Request transaction otp code user response data
 */
class PellerelRequestOtpResponse(
    @SerializedName("bill_code")
    val billCode: String
) : BaseBean() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.billCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PellerelRequestOtpResponse> {
        override fun createFromParcel(parcel: Parcel): PellerelRequestOtpResponse {
            // billCode is non-null, so a null string in the parcel throws NullPointerException at
            // the !! assertion.
            return PellerelRequestOtpResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PellerelRequestOtpResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PellerelRequestOtpResponse> = Creator()
    }
}
