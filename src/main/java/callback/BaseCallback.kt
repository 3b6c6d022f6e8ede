/*
 * Sorts each Retrofit outcome for subclasses: a 2xx answer whose body status is 1 to 299 goes to
 * handleSuccess, and other answers and network failures go to handleError. Canceled calls reach
 * neither handler, and exceptions thrown by the handlers are caught.
 */
package callback

import com.google.gson.Gson
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.ErrorBean
import com.welsanex.sfvnlibrary.bean.NetworkError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Routes a result to handleSuccess or handleError; both default to doing nothing.
 */
open class BaseCallback<T : BaseBean> : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            if (call.isCanceled) return
            if (response.isSuccessful) {
                val resp = response.body()
                if (resp?.status == 1009 || resp?.status == 1004) {
                    handleError(resp)
                    return
                }
                val status = resp?.status
                // For example, HTTP 200 with status 200 succeeds, while HTTP 200 with status 0,
                // status 300 or no body goes to handleError.
                if (status != null && status in 1..299 && response.code() in 200..299) {
                    handleSuccess(resp)
                    return
                }
                handleError(resp ?: ErrorBean())
            } else {
                // An error body that is missing or unreadable as JSON falls back to a default
                // ErrorBean.
                val errorBean: BaseBean = try {
                    Gson().fromJson(response.errorBody()!!.string(), BaseBean::class.java)
                } catch (e: Exception) {
                    ErrorBean()
                }
                handleError(errorBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (call.isCanceled) return
        try {
            t.printStackTrace()
        } catch (e: Exception) {
        }
        try {
            // The throwable reaches subclasses wrapped in a NetworkError.
            handleError(NetworkError(t))
        } catch (e: Exception) {
        }
    }

    open fun handleSuccess(bean: BaseBean) {}

    open fun handleError(error: BaseBean) {}
}
