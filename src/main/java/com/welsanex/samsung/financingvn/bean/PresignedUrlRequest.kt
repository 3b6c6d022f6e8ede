/*
 * Parcels a document upload request. Two ints and a string are written in fixed order, then an
 * optional PreFilterResult guarded by a presence flag. createFromParcel must read the same
 * sequence, so a field added to one side has to be added at the same position on the other.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable
import com.welsanex.sfvnlibrary.bean.PreFilterResult

class PresignedUrlRequest(
    var document_type: Int = 0,
    var document_url: String? = null,
    var version: Int = 3,
    var pre_filter_result: PreFilterResult? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(document_type)
            writeString(document_url)
            writeInt(version)
            // A 0 or 1 flag comes before the nested object so the reader knows whether
            // PreFilterResult's own fields follow. For example, a null result writes just one
            // trailing 0.
            if (pre_filter_result == null) {
                writeInt(0)
            } else {
                writeInt(1)
                pre_filter_result?.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresignedUrlRequest> =
            object : Parcelable.Creator<PresignedUrlRequest> {
                override fun createFromParcel(source: Parcel): PresignedUrlRequest =
                    PresignedUrlRequest(
                        source.readInt(),
                        source.readString(),
                        source.readInt(),
                        if (source.readInt() == 0) null else PreFilterResult.CREATOR.createFromParcel(
                            source
                        )
                    )

                override fun newArray(size: Int): Array<PresignedUrlRequest?> = arrayOfNulls(size)
            }
    }
}
