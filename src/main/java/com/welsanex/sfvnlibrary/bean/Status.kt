/*
 * A Parcelable status enum that travels as its name string, so createFromParcel rebuilds it with
 * valueOf.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

enum class Status :Parcelable{
    SUCCESS,
    ERROR,
    LOADING,
    CACHE,
    INIT;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<Status> {
        // Resource.loading sets LOADING; callers that wait on a running request read it as PROCESS.
        val PROCESS: Status get() = LOADING

        override fun createFromParcel(parcel: Parcel): Status {
            // A null string throws on the !!, and a name that matches no entry makes valueOf
            // throw.
            return  valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
