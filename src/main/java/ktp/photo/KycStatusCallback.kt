/*
 * Handles the reply to a KYC submission call by reporting into a shared LiveData. A failed call
 * posts a NetworkError. An unsuccessful response posts the server's error body parsed as BaseBean,
 * or a NetworkError if it cannot be parsed. A successful response hands the application id and the
 * same LiveData to the view model's periodic status check, which then keeps updating it.
 */
package ktp.photo

import androidx.lifecycle.MutableLiveData

import app.kyc.viewmodel.KycViewModel

import callback.BaseCallback

import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.NetworkError
import com.welsanex.sfvnlibrary.bean.Resource

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import retrofit2.Call
import retrofit2.Response

class KycStatusCallback<T : BaseBean>(
    private val kycViewModel: KycViewModel,
    private val applicationId: String,
    private val liveData: MutableLiveData<Resource<*>>,
) : BaseCallback<T>() {

    override fun onFailure(call: Call<T>, t: Throwable) {
        super.onFailure(call, t)
        val error = NetworkError(t!!)
        val errorState = Resource.error<Any>(null, error)
        liveData.postValue(errorState)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response?.errorBody()
        val isSuccess = response?.isSuccessful ?: false

        val liveData = liveData
        when {
            isSuccess -> {
                // The response body is not read here; success only starts the polling.
                kycViewModel.checkKycStatusPeriodically(applicationId, liveData)
            }

            else -> {
                val errorState = try {
                    // the error body can only be read once
                    val errorMessage = Gson().fromJson(
                        body!!.string(),
                        TypeToken.get(BaseBean::class.java)
                    ) as BaseBean
                    Resource.error<Any>(null, errorMessage)
                } catch (e: JsonParseException) {
                    Resource.error<Any>(null, NetworkError(e))
                }

                // postValue lets this callback run off the main thread.
                liveData.postValue(errorState)
            }
        }
    }
}
