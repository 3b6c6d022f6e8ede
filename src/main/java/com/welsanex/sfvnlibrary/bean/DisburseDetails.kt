/*
 * Carries a disbursement status code, its text and an optional timestamp across an Android Parcel;
 * the Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class DisburseDetails(val status: Int?, val status_str: String, val date:Long?) : Parcelable {
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        if(parcel.readInt() != 0) parcel.readLong() else null
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null status is written as a lone 0; otherwise 1 then the value, so status 3 becomes
        // the ints 1, 3.
        if(status == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(status)
        }
        // This is never null here, which matters because the Parcel constructor unwraps it with
        // !!.
        dest.writeString(status_str)
        if(date == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeLong(date)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisburseDetails> {
        override fun createFromParcel(parcel: Parcel): DisburseDetails {
            return DisburseDetails(parcel)
        }

        override fun newArray(size: Int): Array<DisburseDetails?> {
            return arrayOfNulls(size)
        }
    }
}
