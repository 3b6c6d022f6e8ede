package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import kb.b_2

data class CheckoutEsignResponse(
    @b_2("esign_content")
    val esignContent: String?
) : BaseBean() {
    companion object CREATOR : Parcelable.Creator<CheckoutEsignResponse> {
        override fun createFromParcel(parcel: Parcel): CheckoutEsignResponse {
            return CheckoutEsignResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<CheckoutEsignResponse?> {
            return arrayOfNulls(size)
        }
    }

    final override fun describeContents(): Int = 0

    /**
     * Just esignContent is parcelled; the inherited BaseBean fields are left out and read back as
     * their null defaults.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(esignContent)
        }
    }
}
