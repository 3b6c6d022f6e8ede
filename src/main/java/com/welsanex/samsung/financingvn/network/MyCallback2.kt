/*
 * Turns each Retrofit outcome into a Resource stored in the shared mData LiveData, so observers
 * see either the parsed body or an error bean. A successful response with a body first goes
 * through the overridable onResponse(resp) hook and is then posted as success. An unsuccessful
 * response has its error body parsed into a BaseBean, with ErrorBean as the fallback. A transport
 * failure wraps the Throwable in an ErrorBean. Both error paths attach getErrorResponse's data.
 * Gateway errors (502–504) and every transport failure are also reported through trackErrorApi
 * with the URL and request body text.
 */
package com.welsanex.samsung.financingvn.network

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.ErrorBean
import com.welsanex.samsung.financingvn.bean.Resource
import com.welsanex.samsung.financingvn.trackErrorApi
import com.google.gson.Gson
import java.net.SocketTimeoutException
import okio.Buffer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class MyCallback2<T : BaseBean>( val context:Context, protected val mData: MutableLiveData<Resource<T?>?>) : Callback<T?> {
    /**
     * By default an error keeps whatever data the LiveData already holds, so screens can keep
     * showing earlier content; subclasses may return something derived from err instead.
     */
    open fun getErrorResponse(err: BaseBean): T? {
        return mData.value?.data
    }

    /**
     * Empty hook that subclasses override; it runs before the success value is posted.
     */
    open fun onResponse(resp: T) {}

    override fun onResponse(call: Call<T?>, response: Response<T?>) {
        try {
            // A cancelled call leaves mData untouched.
            if (call.isCanceled) return

            if( response.isSuccessful ){
                val baseBean: T? = response.body()
                if (response.code() in 200..299) {
                    // A 2xx response with a null body posts nothing, so observers see no change.
                    if( baseBean != null ){
                        onResponse(baseBean)
                        mData.postValue(Resource.success(baseBean))
                    }
                } else {
                    val errorBean = ErrorBean(baseBean ?: BaseBean())
                    mData.value = Resource.error(getErrorResponse(errorBean), errorBean)
                }
            }else{
                var baseBean: BaseBean? = null
                try {
                    val gson = Gson()
                    // The error body is read once here and reused for both tracking and parsing.
                    val json: String? = response.errorBody()?.string()
                    // Only gateway-type codes are tracked, for example 503; a 404 or 500 skips
                    // tracking but is still parsed below.
                    if (response.code() == 502 || response.code() == 503 || response.code() == 504) {
                        val urlExecute = call.request().url.toString()
                        val requestBody = call.request().body
                        // The request body is written into an okio Buffer to get it as UTF-8 text;
                        // with no body the text is empty.
                        val buffer = Buffer()
                        requestBody?.writeTo(buffer)
                        val request = buffer.readUtf8()
                        trackErrorApi(urlExecute,request,response.code(), json.orEmpty())
                    }


                    baseBean = gson.fromJson(json, BaseBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Unparseable or empty error bodies still produce an error Resource, through this
                // fallback.
                if (baseBean == null) baseBean = ErrorBean()
                mData.value = Resource.error(getErrorResponse(baseBean), baseBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<T?>, t: Throwable) {


        try {
            // Tracking runs before the cancellation check below, so cancelled calls are reported
            // too.
            val urlExecute = call.request().url.toString()
            val requestBody = call.request().body
            val buffer = Buffer()
            requestBody?.writeTo(buffer)
            val request = buffer.readUtf8()
            // Timeouts are tracked with code -2 and all other failures with -1, since there is no
            // HTTP status.
            if(t is SocketTimeoutException){
                trackErrorApi(urlExecute,request,-2,"Timeout: ${t.localizedMessage}")
            }else{
                trackErrorApi(urlExecute,request,-1,t.localizedMessage.orEmpty())
            }
        } catch (e: Exception) {

        }


        // Cancelled calls are tracked but do not publish an error to mData.
        if (call.isCanceled) return
        try {
            t.printStackTrace()
            val err= ErrorBean(t)
            mData.value = Resource.error(getErrorResponse(err), err)
        } catch (_: Exception) {

        }
    }
}
