/*
 * Carries a nullable biz_token and meg_data plus an integer version as a Parcelable request,
 * written and read back in the fixed order biz_token, meg_data, version.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class KycRegisterRequest(
    val biz_token: String?,
    val meg_data: String?,
    val version: Int = 1,
) :
    BaseBean() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycRegisterRequest> = object : Parcelable.Creator<KycRegisterRequest> {
            // Reads fields in the order writeToParcel writes them, so a null string stays null and
            // version comes from the parcel, not the default 1.
            override fun createFromParcel(source: Parcel) = KycRegisterRequest(
                biz_token = source.readString(),
                meg_data = source.readString(),
                version = source.readInt()
            )

            override fun newArray(size: Int): Array<KycRegisterRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(biz_token)
        dest.writeString(meg_data)
        dest.writeInt(version)
    }

}
