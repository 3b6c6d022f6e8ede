/*
 * Retrofit callback for the liveness verification request that writes a Resource into data. A 2xx
 * response counts as success only when its body reports status exactly 200. Otherwise it becomes
 * an error carrying the body's message. Non-2xx responses are parsed into SubmitLivenessResponse
 * only to choose between two ErrorBean forms, and transport failures wrap the Throwable.
 */
package com.welsanex.samsung.financingvn.network

import androidx.lifecycle.MutableLiveData
import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.ErrorBean
import com.welsanex.samsung.financingvn.bean.Resource
import com.welsanex.samsung.financingvn.bean.SubmitLivenessResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerificationStillCheckResponseCallback( val data: MutableLiveData<Resource<SubmitLivenessResponse?>>) : Callback<SubmitLivenessResponse?> {
    override fun onResponse(call: Call<SubmitLivenessResponse?>, response: Response<SubmitLivenessResponse?>) {
        try {
            // Cancelled calls publish nothing.
            if (call.isCanceled) return

            if( response.isSuccessful ){
                val res= response.body()

                // Only an exact 200 passes; a body status of 201, or a null body, becomes an
                // error.
                if( res?.status == 200 ){
                    data.value = Resource.success (res)
                }else{
                    // The server's message is passed on inside a BaseBean with code 0, or an empty
                    // string when the body or message is missing.
                    data.value = Resource.error(null, ErrorBean(BaseBean( 0, res?.message.orEmpty() )))
                }
            }else{
                var res: SubmitLivenessResponse? = null
                try {
                    val gson = Gson()
                    // A missing error body throws here; the catch leaves res null.
                    res= gson.fromJson( response.errorBody()!!.string(), SubmitLivenessResponse::class.java)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Data is null in both branches; whether the error body parsed only decides which
                // ErrorBean is sent.
                if (res == null ) {
                    data.value = Resource.error(null, ErrorBean(BaseBean(0, "") ))
                }else
                    data.value = Resource.error(null, ErrorBean())

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<SubmitLivenessResponse?>, t: Throwable) {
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
