/*
 * Retrofit callback that turns every outcome into one of two overridable hooks, onResponse for a
 * success and onError for everything else. A reply counts as a success only when HTTP and the
 * body's own status both show success. Non-2xx error bodies are parsed into a BaseBean where
 * possible, and network failures are wrapped as NetworkError. Cancelled calls reach neither hook,
 * and exceptions thrown by the hooks are printed, not rethrown.
 */
package com.welsanex.samsung.financingvn.network

import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.ErrorBean
import com.welsanex.samsung.financingvn.bean.NetworkError
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class MyCallback<T : BaseBean> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            // A cancelled call produces no callback at all, even when a response has arrived.
            if (call.isCanceled) return
            if (response.isSuccessful) {
                val resp = response.body()

                // These two body statuses go to onError even on HTTP 200; a null body fails both
                // comparisons, so resp is non-null inside this branch.
                if (resp?.status == 1009 || resp?.status == 1004) {
                    onError(resp!!)
                    return
                } else {
                    val status = resp?.status
                    // Both checks must pass; for example body status 200 with HTTP 200 is a
                    // success, while body status 0 or 300 falls through to onError with the body
                    // itself.
                    if (status != null && status in 1..299 && response.code() in 200..299) {
                        onResponse(resp!!)
                        return
                    }
                }

                // A successful HTTP reply with an empty body is reported as a plain ErrorBean.
                onError(resp ?: ErrorBean()) // if code != SUCCESS
                return
            } else {
                var errorBean: BaseBean?
                try {
                    // A missing error body, an unreadable body or JSON that does not fit BaseBean
                    // all end up as ErrorBean; if Gson returns null, for example for an empty
                    // body, the check below covers it.
                    errorBean = Gson().fromJson(
                        response.errorBody()!!.string(), BaseBean::class.java
                    )
                } catch (e: Exception) {
                    // it is not our generic error format
                    // so wrapper into valid one
                    errorBean = ErrorBean()
                }
                onError(errorBean ?: ErrorBean())
            }
        } catch (e: Exception) {
            // Exceptions thrown by subclass hooks are caught here and printed, so they never reach
            // Retrofit.
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Cancelling a call also produces a failure, which is ignored here, the same as in
        // onResponse.
        if (call.isCanceled) return
        try {
            t.printStackTrace()
        } catch (e: Exception) {
        }
        try {
            // The throwable is wrapped so that subclasses receive network failures through the
            // same onError hook as server errors.
            onError(
                NetworkError(
                    t
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Both hooks do nothing by default, so a subclass overrides only the outcomes it handles.
     */
    open fun onResponse(resp: T) {}

    open fun onError(error: BaseBean) {}

}
