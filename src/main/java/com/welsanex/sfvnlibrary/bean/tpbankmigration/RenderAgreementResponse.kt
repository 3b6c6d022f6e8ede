/*
 * Wraps agreement content that may be null and writes it to a Parcel as one nullable string. It
 * has no SerializedName, so Gson uses the property name content as the key.
 */
package com.welsanex.sfvnlibrary.bean.tpbankmigration

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.BaseBean

class RenderAgreementResponse(
    val content: String?,
) : BaseBean() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RenderAgreementResponse> {
        /**
         * readString returns null for a null that was written, so the nullable content round-trips
         * without a presence flag.
         */
        override fun createFromParcel(parcel: Parcel) = RenderAgreementResponse(
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<RenderAgreementResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RenderAgreementResponse> = Creator()
    }
}
