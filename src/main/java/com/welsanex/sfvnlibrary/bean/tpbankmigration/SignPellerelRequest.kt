/*
 * Carries the transaction token of a Pellerel signing request as a single parcelled string. With
 * no SerializedName, transaction_token is also the Gson key.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable

class SignPellerelRequest(
    val transaction_token: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transaction_token)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SignPellerelRequest> {
        /**
         * The token is non-null, so a null string in the parcel throws at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel) = SignPellerelRequest(
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SignPellerelRequest>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignPellerelRequest> = Creator()
    }
}
