/*
 * Holds three optional string maps, global_config, application and loan, and writes them into a
 * Parcel one after another. Each map is a presence int, then an entry count, then that many key
 * and value strings in alternation. createFromParcel rebuilds the maps in the same order.
 * BaseBean's own fields are not written.
 */
package com.welsanex.sfvnlibrary.bean

import android.os.Parcel
import android.os.Parcelable

class ConfigurationResponse(
    val global_config: Map<String, String>?,
    val application: Map<String, String>?,
    val loan: Map<String, String>?
) : BaseBean() {
    companion object CREATOR : Parcelable.Creator<ConfigurationResponse> {
        // Keys and values are read back as written, null ones included
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ConfigurationResponse {
            return ConfigurationResponse(
                global_config = parcel.let {
                    // Example: a map holding one entry "a" to "b" is read as 1, 1, "a", "b". An
                    // empty map is 1, 0 and reads back as an empty map, while null is a lone 0.
                    when (it.readInt()) {
                        0 -> null
                        else -> mutableMapOf<String?, String?>().apply {
                            // Kotlin evaluates arguments left to right, so each key string is read
                            // before its value, matching writeToParcel.
                            repeat(parcel.readInt()) {
                                put(parcel.readString(), parcel.readString())
                            }
                        } as Map<String, String>
                    }

                },
                application = parcel.let {
                    when (it.readInt()) {
                        0 -> null
                        else -> mutableMapOf<String?, String?>().apply {
                            repeat(parcel.readInt()) {
                                put(parcel.readString(), parcel.readString())
                            }
                        } as Map<String, String>
                    }

                },
                loan = parcel.let {
                    when (it.readInt()) {
                        0 -> null
                        else -> mutableMapOf<String?, String?>().apply {
                            repeat(parcel.readInt()) {
                                put(parcel.readString(), parcel.readString())
                            }
                        } as Map<String, String>
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ConfigurationResponse?> {
            return arrayOfNulls(size)
        }
    }

    final override fun describeContents(): Int = 0

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            when (global_config) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // The count comes from the map's size. Because a map holds no duplicate keys,
                    // it equals the number of pairs the loop writes, which repeat on the read side
                    // relies on.
                    writeInt(global_config.size)
                    global_config.forEach {
                        writeString(it.key)
                        writeString(it.value)
                    }
                }
            }
            when (application) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(application.size)
                    application.forEach {
                        writeString(it.key)
                        writeString(it.value)
                    }
                }
            }
            when (loan) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(loan.size)
                    loan.forEach {
                        writeString(it.key)
                        writeString(it.value)
                    }
                }
            }
        }
    }
}
