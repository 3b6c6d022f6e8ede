/*
 * Response holding three optional string-to-string maps for global config, application and loan
 * settings. writeToParcel writes them in that fixed order, each as a presence flag, a count and
 * key/value string pairs, and CREATOR reads them back in the same order, so the two methods must
 * change together. Restored maps are LinkedHashMaps, which keeps entries in the order they were
 * written. The inherited status, error and message are not part of this Parcel layout.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcel
import android.os.Parcelable

class ConfigurationResponse(
        val global_config: Map< String, String >?,

        val application: Map< String, String >?,

        val loan: Map< String, String >?

) : BaseBean() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigurationResponse> {
            // each map is preceded by a presence flag, then its entry count
            override fun createFromParcel(source: Parcel): ConfigurationResponse =
                    ConfigurationResponse(
                            source.readInt().let{ flag ->
                                if (flag == 0) null
                                else
                                {
                                    // The count sizes the map up front and bounds the loop. For
                                    // example, a count of 2 reads four strings: key, value, key,
                                    // value.
                                    val size = source.readInt()
                                    var result = LinkedHashMap<String, String>(size)
                                    for (i in 0 until size) {
                                        // Within the put arguments the key is read before the
                                        // value, and a null string makes !! throw. A repeated key
                                        // keeps the later value.
                                        result.put(source.readString()!!, source.readString()!! )
                                    }
                                    result
                                }
                            },
                            source.readInt().let{ flag ->
                                if (flag == 0) null
                                else
                                {
                                    // Same pattern for the application map, read right after the
                                    // last pair of global_config.
                                    val size = source.readInt()
                                    var result = LinkedHashMap<String, String>(size)
                                    for (i in 0 until size) {
                                        result.put(source.readString()!!, source.readString()!! )
                                    }
                                    result
                                }
                            },
                            source.readInt().let{ flag ->
                                if (flag == 0) null
                                else
                                {
                                    // The loan map comes last, matching the final block in
                                    // writeToParcel.
                                    val size = source.readInt()
                                    var result = LinkedHashMap<String, String>(size)
                                    for (i in 0 until size) {
                                        result.put(source.readString()!!, source.readString()!! )
                                    }
                                    result
                                }
                            }
                    )

            override fun newArray(size: Int): Array<ConfigurationResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Each block writes 0 when its map is null, otherwise 1, the entry count, then a key and value
     * per entry. An empty map writes 1 and 0 and comes back empty rather than null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (global_config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(global_config.size)
            // The iteration order of the source map decides the order of pairs in the Parcel.
            global_config.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }

        if (application == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            application.size.let{
                dest.writeInt(it)
                application.forEach {
                    dest.writeString(it.key)
                    dest.writeString(it.value)
                }
            }
        }

        if (loan == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loan.size.let{
                dest.writeInt(it)
                loan.forEach {
                    dest.writeString(it.key)
                    dest.writeString(it.value)
                }
            }
        }
    }
}
