/*
 * A top-level function that hands a LiveData and a Retrofit call to loadFrom.
 */
package util

import androidx.lifecycle.MutableLiveData
import app.network.loadFrom
import retrofit2.Call

fun observer(liveData: MutableLiveData<*>, call: Call<*>) = liveData.loadFrom(call)
