/*
 * Carries an OTP request's mobile number, signature key and OTP method, and can be written to and
 * rebuilt from a Parcel.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class RequestOTPRequest(
    val mobile_number: String?,
    val signature_key: String?,
    val otp_method: Int?
) : Parcelable {

    /**
     * A value of 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(mobile_number)
            writeString(signature_key)
            // A presence int is written before otp_method so that null survives the trip. The
            // value int follows only when otp_method is set.
            if (otp_method == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(otp_method)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestOTPRequest> = object : Parcelable.Creator<RequestOTPRequest> {
            // Fields are read in the order writeToParcel wrote them. For example, otp_method 2 is
            // written as the ints 1, 2. On reading, the first int is 1, so the second int 2 is
            // read. A null is written as 0, so only one int is read and the value stays null.
            override fun createFromParcel(source: Parcel): RequestOTPRequest =
                    RequestOTPRequest(source.readString(), source.readString(), if (source.readInt() == 0) null else source.readInt())

            override fun newArray(size: Int): Array<RequestOTPRequest?> = arrayOfNulls(size)
        }
    }
}
