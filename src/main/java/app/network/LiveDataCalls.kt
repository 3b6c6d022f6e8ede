package app.network

import androidx.lifecycle.MutableLiveData
import app.network2.ResultCallback
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.Resource
import retrofit2.Call

/**
 * Enqueues the call; its result reaches this LiveData as a Resource through ResultCallback.
 */
@Suppress("UNCHECKED_CAST")
fun MutableLiveData<*>.loadFrom(call: Call<*>) {
    (call as Call<BaseBean>).enqueue(ResultCallback(this as MutableLiveData<Resource<BaseBean>>))
}
