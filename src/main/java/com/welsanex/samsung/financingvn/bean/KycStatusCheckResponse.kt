/*
 * Holds a KYC status string and a mobile number and round-trips them through a Parcel, status
 * first, then number.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class KycStatusCheckResponse(val kyc_status: String, val mobile_number: String) : BaseBean(){

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<KycStatusCheckResponse>{
            override fun createFromParcel(source: Parcel): KycStatusCheckResponse {
                // The !! assertions throw NullPointerException if either string read is null; both
                // fields are non-null, so writeToParcel never writes null.
                return KycStatusCheckResponse(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<KycStatusCheckResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kyc_status)
        dest.writeString(mobile_number)
    }
}
