/*
 * Carries two optional flags through a Parcel. Each nullable Boolean is written as a presence int
 * (0 for null, 1 otherwise), followed by its value as 1 or 0 only when present, and
 * createFromParcel reads them back in the same order.
 */
package com.welsanex.samsung.financingvn.util

import android.os.Parcel
import android.os.Parcelable

class AgreementConfig(val show:Boolean?,val agreeAtBottom:Boolean?) : Parcelable{

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        if(show == null) parcel.writeInt(0) else{ parcel.writeInt(1); parcel.writeInt(if(show) 1 else 0) }
        if(agreeAtBottom == null) parcel.writeInt(0) else{ parcel.writeInt(1); parcel.writeInt(if(agreeAtBottom) 1 else 0) }
    }

    companion object CREATOR : Parcelable.Creator<AgreementConfig> {
        override fun createFromParcel(parcel: Parcel): AgreementConfig {
            // Kotlin evaluates arguments left to right, so the first pair of reads fills show. For
            // example, show=true and agreeAtBottom=null is written as 1,1,0 and read back the same
            // way.
            return AgreementConfig(if(parcel.readInt() == 0) null else parcel.readInt() != 0,if(parcel.readInt() == 0) null else parcel.readInt() != 0);
        }

        override fun newArray(size: Int): Array<AgreementConfig?> {
            return arrayOfNulls(size)
        }
    }

}
