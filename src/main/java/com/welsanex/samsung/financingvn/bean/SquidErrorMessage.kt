/*
 * Holds three string-to-string maps, for selfie, ktp and npwp errors, and flattens them into a
 * Parcel one after another. Each map is written as its size followed by alternating key and value
 * strings. The Parcel constructor reads the three blocks back in the same fixed order, with one
 * identical loop per map. Swapping the order in either method would put one map's entries into
 * another.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The suppression covers the casts from HashMap<String?, String?> to HashMap<String, String> at
 * the end of each read block.
 */
@Suppress("UNCHECKED_CAST")
class SquidErrorMessage(
    val selfie_error: HashMap<String, String>,
    val ktp_error: HashMap<String, String>,
    val npwp_error: HashMap<String, String>,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        run {
            // The size int sets the map's initial capacity; with 0, the loop never runs and an
            // empty map is returned.
            val size = parcel.readInt()
            val map = HashMap<String?, String?>(size)
            for (i in 0 until size) {
                val key = parcel.readString()
                val value = parcel.readString()
                // A repeated key overwrites the earlier value, so the map can end up smaller than
                // size.
                map[key] = value
            }
            map as HashMap<String, String>
        },
        run {
            val size = parcel.readInt()
            val map = HashMap<String?, String?>(size)
            for (i in 0 until size) {
                val key = parcel.readString()
                val value = parcel.readString()
                map[key] = value
            }
            map as HashMap<String, String>
        },
        run {
            val size = parcel.readInt()
            val map = HashMap<String?, String?>(size)
            for (i in 0 until size) {
                val key = parcel.readString()
                val value = parcel.readString()
                map[key] = value
            }
            map as HashMap<String, String>
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a selfie map with two entries writes 2, key1, value1, key2, value2 before the
        // ktp block starts.
        parcel.writeInt(selfie_error.size)
        selfie_error.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeInt(ktp_error.size)
        ktp_error.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }

        parcel.writeInt(npwp_error.size)
        npwp_error.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<SquidErrorMessage> {
        override fun createFromParcel(parcel: Parcel): SquidErrorMessage {
            return SquidErrorMessage(parcel)
        }

        override fun newArray(size: Int): Array<SquidErrorMessage?> {
            return arrayOfNulls(size)
        }
    }
}
