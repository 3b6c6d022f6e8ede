/*
 * Retrofit callback that turns a reference-check reply into a Resource and sets it on the given
 * LiveData. A reply counts as success only when the HTTP code is 2xx and the body's status lies in
 * 1..299. Every other outcome becomes an error Resource with no data. Because the value is
 * assigned directly, callbacks must be delivered on the main thread.
 */
package app.network2

import androidx.lifecycle.MutableLiveData
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.ErrorBean
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefCheckCallback(
    private val liveData: MutableLiveData<in Resource<SquidRefCheckResponse>>
) : Callback<SquidRefCheckResponse> {

    override fun onFailure(call: Call<SquidRefCheckResponse>, e: Throwable) {
        // A cancelled call publishes nothing, so observers keep their last value.
        if (call.isCanceled) return
        try {
            e.printStackTrace()
            val err = ErrorBean(e)
            liveData.value = Resource.error(null, err)
        } catch (e1: Exception) {
        }
    }

    override fun onResponse(call: Call<SquidRefCheckResponse>, response: Response<SquidRefCheckResponse>) {
        try {
            if (call.isCanceled) return
            if (response.isSuccessful) {
                val result = response.body()
                // For example, HTTP 200 with status 0, null or 300 goes to the error branch, which
                // carries the body's message, or "" when there is none.
                if (result != null && result.status?.let { it in 1..299 } == true && response.code() in 200..299) {
                    liveData.value = Resource.success(result)
                } else {
                    val baseBean = BaseBean(0, result?.message ?: "")
                    val err = ErrorBean(baseBean)
                    liveData.value = Resource.error(null, err)
                }
            } else {
                // If the error body is missing, the !! throws and the result becomes null;
                // unparsable JSON also gives null. Both cases produce BaseBean(0, ""). A parsed
                // body produces a default ErrorBean, and its fields are not used.
                val result = try {
                    Gson().fromJson(response.errorBody()!!.string(), SquidRefCheckResponse::class.java)
                } catch (e3: Exception) {
                    e3.printStackTrace()
                    null
                }
                if (result == null) {
                    val baseBean = BaseBean(0, "")
                    val err = ErrorBean(baseBean)
                    liveData.value = Resource.error(null, err)
                } else {
                    val err = ErrorBean()
                    liveData.value = Resource.error(null, err)
                }
            }
        } catch (e2: Exception) {
            // Any other exception is swallowed here, so the LiveData stays unchanged.
            e2.printStackTrace()
        }
    }
}
