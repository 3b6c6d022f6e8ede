/*
 * Exposes the loadFrom extension, taking a LiveData and a Retrofit call, as a static method Java
 * can call.
 */
package util

import androidx.lifecycle.MutableLiveData
import app.network.loadFrom
import retrofit2.Call

object Interpolation {
    @JvmStatic
    fun bind(liveData: MutableLiveData<*>, call: Call<*>) = liveData.loadFrom(call)
}
