/*
 * Carries the selfie_error, ktp_error and npwp_error string-to-string maps as a Parcelable. Each
 * map is written as its entry count followed by alternating keys and values, and createFromParcel
 * rebuilds the maps in that same order.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class SquidErrorMessage(
        val selfie_error : HashMap<String, String>,
        val ktp_error : HashMap<String, String>,
        val npwp_error : HashMap<String, String>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(selfie_error.size)
        // Iteration order doesn't matter here, since the reader rebuilds a map rather than a list.
        selfie_error.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
        dest.writeInt(ktp_error.size)
        ktp_error.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
        dest.writeInt(npwp_error.size)
        npwp_error.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<SquidErrorMessage> {
        override fun createFromParcel(parcel: Parcel): SquidErrorMessage {
            // A two-entry map reads 2, then key, value, key, value; an empty map is a lone 0 and
            // its loop never runs.
            var int = parcel.readInt()
            val selfie = HashMap<String,String>(int)
            for (i in 0 until int) {
                // Arguments evaluate left to right, so each key is read before its value.
                selfie.put(parcel.readString()!!, parcel.readString()!!)
            }

            int = parcel.readInt()
            val ktp = HashMap<String,String>(int)
            for (i in 0 until int) {
                ktp.put(parcel.readString()!!, parcel.readString()!!)
            }

            int = parcel.readInt()
            val npwp = HashMap<String,String>(int)
            for (i in 0 until int) {
                npwp.put(parcel.readString()!!, parcel.readString()!!)
            }
            return SquidErrorMessage(selfie, ktp, npwp)
        }

        override fun newArray(size: Int): Array<SquidErrorMessage?> {
            return arrayOfNulls(size)
        }
    }

}
