/*
 * Carries two flags for signing the user agreement, is_client_app and skip_pellerel in JSON. The
 * Parcel form writes each Boolean as an int.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SignUserAgreementRequest(
    @SerializedName("is_client_app")
    val isClientApp: Boolean,
    @SerializedName("skip_pellerel")
    val skipPellerel: Boolean,
) : Parcelable {

    /**
     * Each Boolean becomes 1 or 0, with isClientApp written before skipPellerel to match the
     * constructor order the Creator reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isClientApp) 1 else 0)
        dest.writeInt(if (skipPellerel) 1 else 0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SignUserAgreementRequest> {
        /**
         * Any nonzero int reads as true, so 1 maps back to true and 0 maps back to false.
         */
        override fun createFromParcel(parcel: Parcel) = SignUserAgreementRequest(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<SignUserAgreementRequest>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUserAgreementRequest> = Creator()
    }
}
