/*
 * Carries the optional OTP method for a Pellerel OTP request. Gson serializes it as otp_method,
 * and the Parcel form writes a presence flag ahead of the value.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Request transaction otp code user request data
 */
class PellerelRequestOtpRequest(
    @SerializedName("otp_method")
    val otpMethod: Int? = null
) : Parcelable {

    /**
     * A null otpMethod writes only 0; otherwise it writes 1 followed by the value, so 2 becomes
     * the ints 1, 2. The Creator must read in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (otpMethod) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(otpMethod)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PellerelRequestOtpRequest> {
        override fun createFromParcel(parcel: Parcel): PellerelRequestOtpRequest {
            // The flag is read first. A flag of 0 yields null without reading another int; any
            // other flag reads the method.
            return PellerelRequestOtpRequest(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PellerelRequestOtpRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PellerelRequestOtpRequest> = Creator()
    }
}
