/*
 * Wraps one nullable e-sign content string, read from JSON under esign_content, and parcels it as
 * a single string.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckoutEsignResponse(
    @SerializedName("esign_content")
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
     * The whole parcel is this one string, so createFromParcel reads it back with one readString.
     * Status, error and message from BaseBean are left out.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(esignContent)
        }
    }
}
