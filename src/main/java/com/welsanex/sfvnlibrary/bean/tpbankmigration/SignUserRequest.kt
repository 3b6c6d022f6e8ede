/*
 * Carries the transaction token of a user signing request as a single parcelled string. With no
 * SerializedName, transaction_token is also the Gson key.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable

class SignUserRequest(
    val transaction_token: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transaction_token)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SignUserRequest> {
        /**
         * A null string read from the parcel fails the !! assertion and throws.
         */
        override fun createFromParcel(parcel: Parcel) = SignUserRequest(
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SignUserRequest>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUserRequest> = Creator()
    }
}
