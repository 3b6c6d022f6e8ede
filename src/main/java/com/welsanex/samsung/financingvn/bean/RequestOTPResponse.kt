/*
 * Parcels a response holding a single nullable bill_code string on top of the library BaseBean.
 * writeToParcel and createFromParcel each handle only that one string.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.BaseBean

class RequestOTPResponse(val bill_code: String?) : BaseBean() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bill_code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestOTPResponse> = object : Parcelable.Creator<RequestOTPResponse> {
            override fun createFromParcel(source: Parcel): RequestOTPResponse =
                    RequestOTPResponse(source.readString())

            override fun newArray(size: Int): Array<RequestOTPResponse?> = arrayOfNulls(size)
        }
    }
}
