/*
 * Java-callable forms of string prefixing and of loadFrom.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import app.network.loadFrom
import retrofit2.Call

object Interpolation {
    /**
     * A null value appends the text "null".
     */
    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun bind(liveData: MutableLiveData<*>, call: Call<*>) = liveData.loadFrom(call)
}
