/*
 * Holds a signing link and an optional emergency status, parcels them as a string followed by a
 * flagged int, and checks the link for a fixed marker.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

data class GenerateSignResponse(val link: String?, val emergency_status: Int?) : BaseBean() {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Makes a case-sensitive substring check and returns false for a null link, so
     * a/internal_kv_page/b is true while INTERNAL_KV_PAGE is false.
     */
    fun isOpenNativeKvEsign():Boolean{
        return link?.contains("internal_kv_page", false) ?: false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
        if(emergency_status == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(emergency_status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenerateSignResponse> {
        override fun createFromParcel(parcel: Parcel): GenerateSignResponse {
            return GenerateSignResponse(parcel)
        }

        override fun newArray(size: Int): Array<GenerateSignResponse?> {
            return arrayOfNulls(size)
        }
    }
}
