/*
 * Retrofit callback for the squid reference check that writes a Resource into data. Success needs
 * two conditions: the HTTP code must be 2xx, and the body's own status must be between 1 and 299.
 * Any other successful response becomes an error carrying the body's message. Non-2xx responses
 * are parsed only to choose which ErrorBean to send, and transport failures wrap the Throwable.
 */
package com.welsanex.samsung.financingvn.network

import androidx.lifecycle.MutableLiveData
import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.ErrorBean
import com.welsanex.samsung.financingvn.bean.Resource
import com.welsanex.samsung.financingvn.bean.SquidRefCheckResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SquidRefCheckResponseCallback( val data: MutableLiveData<Resource<SquidRefCheckResponse?>>) : Callback<SquidRefCheckResponse?> {
    override fun onResponse(call: Call<SquidRefCheckResponse?>, response: Response<SquidRefCheckResponse?>) {
        try {
            // Cancelled calls publish nothing.
            if (call.isCanceled) return

            if( response.isSuccessful ){
                val res= response.body()

                // A null body makes the status null, so the range check fails and it becomes an
                // error; for example, HTTP 200 with status 0 also becomes an error.
                if( res?.status in 1..299 && response.code() in 200..299 ){
                    data.value = Resource.success (res)
                }else{
                    // The server's message is passed on inside a BaseBean with code 0, or an empty
                    // string when there is none.
                    data.value = Resource.error(null, ErrorBean(BaseBean( 0, res?.message.orEmpty() )))
                }
            }else{
                var res: SquidRefCheckResponse? = null
                try {
                    val gson = Gson()
                    // A missing error body throws here; the catch leaves res null.
                    res= gson.fromJson( response.errorBody()!!.string(), SquidRefCheckResponse::class.java)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Data is null either way; only the ErrorBean's construction differs, depending on
                // whether the error body parsed.
                if (res == null ) {
                    data.value = Resource.error(null, ErrorBean(BaseBean(0, "") ))
                }else
                    data.value = Resource.error(null, ErrorBean())

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<SquidRefCheckResponse?>, t: Throwable) {
        // A cancelled call leaves data unchanged.
        if (call.isCanceled) return
        try {
            t.printStackTrace()
        } catch (_: Exception) {

        }
        try {
            data.value = Resource.error(null, ErrorBean(t))
        } catch (_: Exception) {

        }
    }

}
