/*
 * Pairs an OTP with a bill code, using the same bill_code key that the OTP response carries. Gson
 * serializes them as otp and bill_code, and the Parcel form holds them as two strings.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 动账二要素验证请求
 */
class PellerelVerifyOtpRequest(
    @SerializedName("otp")
    val otp: String,
    @SerializedName("bill_code")
    val billCode: String
) : Parcelable {

    /**
     * Order matters: otp is written before billCode, and createFromParcel reads them back by
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(otp)
        dest.writeString(billCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PellerelVerifyOtpRequest> {
        override fun createFromParcel(parcel: Parcel): PellerelVerifyOtpRequest {
            // Both reads assert non-null, so a parcel holding a null in either slot throws.
            return PellerelVerifyOtpRequest(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PellerelVerifyOtpRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PellerelVerifyOtpRequest> = Creator()
    }
}
