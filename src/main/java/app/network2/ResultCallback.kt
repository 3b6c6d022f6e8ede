/*
 * Generic Retrofit callback that writes each outcome into mData as a Resource. Error Resources
 * keep the previously held data. Transport failures and 502/503/504 replies are reported to
 * AnalyticsTracker along with the request URL and the request body text. Subclasses can override
 * handleSuccess, which runs before a success is posted. Errors are assigned with value, so they
 * must be set on the main thread; successes go through postValue, which delivers later on the main
 * thread.
 */
package app.network2

import app.analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.ErrorBean
import com.welsanex.sfvnlibrary.bean.Resource
import com.google.gson.Gson
import java.net.SocketTimeoutException
import okio.Buffer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class ResultCallback<T : BaseBean>(
    private val mData: MutableLiveData<Resource<T>>
) : Callback<T> {

    /**
     * Analytics logging runs even for cancelled calls. A timeout is logged with code -2 and any
     * other failure with -1. Errors from logging are ignored.
     */
    override fun onFailure(call: Call<T>, e: Throwable) {
        try {
            val path = call.request().url.toString()
            // The request body is written into an okio Buffer so it can be read as UTF-8 text. A
            // request with no body logs "".
            val buffer = Buffer()
            call.request().body?.writeTo(buffer)
            val reqBody = buffer.readUtf8()
            when (e) {
                is SocketTimeoutException -> AnalyticsTracker.logApiError(
                    -2,
                    path,
                    reqBody,
                    "Timeout: ${e.localizedMessage}"
                )

                else -> AnalyticsTracker.logApiError(-1, path, reqBody, e.localizedMessage ?: "")
            }
        } catch (_: Exception) {
        }
        if (call.isCanceled) return
        try {
            e.printStackTrace()
            val err = ErrorBean(e)
            // Passing the current data along lets observers keep showing the last successful
            // result next to the error.
            mData.value = Resource.error(mData.value?.data, err)
        } catch (e1: Exception) {
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val code = response.code()

        try {
            if (call.isCanceled) return
            if (response.isSuccessful) {
                val result = response.body()
                if (code in 200..299) {
                    // A 2xx reply with a null body posts nothing and does not call handleSuccess.
                    result?.let {
                        handleSuccess(result)
                        mData.postValue(Resource.success(result))
                    }
                } else {
                    val err = result ?: ErrorBean(BaseBean())
                    mData.value = Resource.error(mData.value?.data, err)
                }
            } else {
                val result = try {
                    // string() consumes the error body, so it is read once here and the same text
                    // is used for both logging and parsing.
                    val errorText = response.errorBody()?.string()
                    when (code) {
                        // Only gateway-type codes are logged. Other error codes, such as 400 or
                        // 500, go straight to parsing.
                        502, 503, 504 -> {
                            val path = call.request().url.toString()
                            val buffer = Buffer()
                            call.request().body?.writeTo(buffer)
                            val reqBody = buffer.readUtf8()
                            AnalyticsTracker.logApiError(
                                code,
                                path,
                                reqBody,
                                errorText ?: ""
                            )
                        }
                    }
                    // A null error text makes Gson return null, and that falls back to a default
                    // ErrorBean below.
                    Gson().fromJson(errorText, BaseBean::class.java)
                } catch (e3: Exception) {
                    e3.printStackTrace()
                    null
                }
                val err = result ?: ErrorBean()
                mData.value = Resource.error(mData.value?.data, err)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Runs on the callback thread before the success Resource is posted. The default
     * implementation does nothing.
     */
    open fun handleSuccess(resp: T) {

    }
}
