/*
 * Retrofit callback for the application status request that writes a Resource into data. A
 * successful HTTP response is published as success even when its body is null. Any other response
 * has its error body parsed into ApplicationStatusResponse, but only to choose which ErrorBean to
 * send. Failures and cancelled calls follow the same pattern as the other callbacks in this
 * package.
 */
package com.welsanex.samsung.financingvn.network

import androidx.lifecycle.MutableLiveData
import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.ErrorBean
import com.welsanex.samsung.financingvn.bean.Resource
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyCallbackApplicationStatus( val data: MutableLiveData<Resource<ApplicationStatusResponse?>>) : Callback<ApplicationStatusResponse?> {
    override fun onResponse(call: Call<ApplicationStatusResponse?>, response: Response<ApplicationStatusResponse?>) {
        try {
            // Cancelled calls publish nothing.
            if (call.isCanceled) return

            if( response.isSuccessful ){
                val res= response.body()
                data.value = Resource.success (res)
            }else{
                var res: ApplicationStatusResponse? = null
                try {
                    val gson = Gson()
                    // A missing error body throws here; the catch leaves res null, which selects
                    // the first error branch below.
                    res= gson.fromJson( response.errorBody()!!.string(), ApplicationStatusResponse::class.java)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The error Resource carries null data in both branches; the parsed res only picks
                // between these two ErrorBean forms.
                if (res == null ) {
                    data.value = Resource.error(null, ErrorBean(BaseBean(0, "") ))
                }else
                    data.value = Resource.error(null, ErrorBean())

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<ApplicationStatusResponse?>, t: Throwable) {
        // Cancellation is checked first, so a cancelled call leaves data unchanged.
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
