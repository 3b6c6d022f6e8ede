/*
 * Carries an application id, bill code and OTP, which are flattened to a Parcel as three strings
 * in declaration order and rebuilt by CREATOR reading them back in that same order.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class ActivationVerifyOtpRequest(
        val application_id: String,
        val bill_code: String,
        val otp: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.application_id)
        dest.writeString(this.bill_code)
        dest.writeString(this.otp)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivationVerifyOtpRequest> {
            // The reads must match the write order in writeToParcel, and each !! throws if a
            // string comes back null.
            override fun createFromParcel(source: Parcel): ActivationVerifyOtpRequest =
                    ActivationVerifyOtpRequest(source.readString()!!, source.readString()!!, source.readString()!!)

            override fun newArray(size: Int): Array<ActivationVerifyOtpRequest?> = arrayOfNulls(size)
        }
    }
}
