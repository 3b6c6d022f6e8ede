/*
 * Sends two kinds of request through a shared API service and turns the JSON replies into LiveData
 * updates and CustomSdk callbacks. postCompareFace posts two image strings, and its handler sets
 * successObserver to 200 or sets errMessage. postResult posts an NfcModel built from CustomSdk
 * settings and cached card JSON, and its handler sets message from the "rs-check-bca" flag or sets
 * errorMessage. Requests subscribe on the io scheduler and observe on the Android main thread,
 * which is why the handlers can use setValue.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiServiceHolder
import com.zenrador.nfc.sdk.nfc.stepNfc.model.request.NfcModel
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import com.zenrador.nfc.sdk.nfc.util.toMap
import com.zenrador.nfc.util.Cache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.json.JSONObject
import okhttp3.ResponseBody
import okhttp3.OkHttpClient

class ResultViewModel : ViewModel() {
    private var client : OkHttpClient ?= null
    var message = MutableLiveData<String>()
    var errorMessage = MutableLiveData<String>()
    var successObserver = MutableLiveData<Int>()
    var errMessage = MutableLiveData<String>()
    /**
     * Replaces each LiveData with a new instance holding an empty string or 0, so observers
     * attached before this call stay on the old instances; call it before observing.
     */
    fun init() {
        message = MutableLiveData("")
        errorMessage = MutableLiveData("")
        successObserver = MutableLiveData(0)
        errMessage = MutableLiveData("")
    }



    fun postCompareFace(anhChanDung: String, anhMatTruoc: String) {
        try {
            val map: HashMap<String, Any> = HashMap<String, Any>().also {
                it["anhCDung"] = anhChanDung
                it["anhMTruoc"] = anhMatTruoc
            }

            ApiServiceHolder.apiService.compareFace(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The view model is passed in so the companion handlers can set its LiveData.
                    handleCompareFaceResponse(this,it)
                }, { handleCompareFaceError(it) }).isDisposed
        } catch (e: Exception) {
            // Failures while building or subscribing are only printed here, with no callback or
            // LiveData change.
            print(e)
        }

    }

    fun postResult() {
        try {
            val nfcModel = NfcModel()
            nfcModel.socket = 2
            nfcModel.isCheckBca = CustomSdk.isCkeckBoCA
            nfcModel.token = CustomSdk.accessToken
            nfcModel.jsonRaw = Cache.getJsonNfcObject()
            // The request carries the access token and card data, so its body is not logged
            Log.d("tesst", "postResult")
            ApiServiceHolder.apiService.postNfcResult(nfcModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handlePostResultResponse(this,it)
                }, { handlePostResultError(it) }).isDisposed
        } catch (e: Exception) {
            // A synchronous failure reaches both errorCallback (with the exception message
            // appended) and errorMessage; postValue lets this update come from whatever thread
            // called postResult.
            if (CustomSdk.errorCallback != null) {
                CustomSdk.errorCallback!!("Đã xảy ra lỗi vui lòng thử lại ${e.message}")
            }
            errorMessage.postValue("Đã xảy ra lỗi vui lòng thử lại")
            print(e)
        }
    }

    companion object {
        private fun handleCompareFaceResponse(
            model: ResultViewModel,
            response: ResponseBody?
        ) {
            var apiResp : String
            if (response != null) {
                try {
                apiResp = response.string()
                var jsonObject: JSONObject = JSONObject(apiResp)
                var map = jsonObject.toMap()
                // A reply without maKQua leaves every LiveData unchanged.
                if (map["maKQua"] != null) {
                    if (map["maKQua"] == 200) {
                        model.successObserver.setValue(200)

                    } else {
                        // Any other code posts the mta field as text; if mta is absent, toString
                        // on null gives the string "null".
                        model.errMessage.setValue(map["mta"].toString())
                    }
                }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Parse failures take the same path as network errors: the loading indicator
                    // is hidden and errorRetrofitCallback receives the exception.
                    handleCompareFaceError(e)
                }
            }
            // A null body is ignored, so no observer or callback hears of it.
            return
        }

        private fun handleCompareFaceError(error: Throwable) {
            if (CustomSdk.showLoadingCallback != null) {
                CustomSdk.showLoadingCallback!!.invoke(false)
            }
            if (CustomSdk.errorRetrofitCallback != null) {
                CustomSdk.errorRetrofitCallback!!.invoke(error)
            }
        }

        private fun handlePostResultResponse(
            model: ResultViewModel,
            response: ResponseBody?
        ) {
            var apiResp : String
            if (response != null) {
                apiResp = response.string()
                var jsonObject: JSONObject = JSONObject(apiResp)
                var map = jsonObject.toMap()
                if (CustomSdk.nfcFinishCallback != null) {
                    // The raw reply goes out before the flag is checked, so this fires even when
                    // rs-check-bca is missing.
                    CustomSdk.nfcFinishCallback!!.invoke(apiResp)
                }
                if (map["rs-check-bca"] != null) {
                    // Only a Boolean true counts as verified; any other non-null value, such as
                    // the string "true", produces the not-verified message.
                    if (map["rs-check-bca"] == true) {
                        model.message.setValue("Đã được xác thực bởi bộ Công an")
                    } else {
                        model.message.setValue("Không được xác thực bởi bộ Công an")
                    }
                }else{
                    model.errorMessage.setValue("Đã xảy ra lỗi vui lòng thử lại")
                }

            }else{
                if (CustomSdk.errorCallback != null) {
                    CustomSdk.errorCallback!!.invoke("Đã xảy ra lỗi vui lòng thử lại")
                }
                model.errorMessage.setValue("Đã xảy ra lỗi vui lòng thử lại")
            }
        }

        private fun handlePostResultError(error: Throwable) {
            // Unlike the compare-face error path, only errorCallback is told, and a throwable
            // without a message reports the string "null".
            print(error.stackTrace)
            if (CustomSdk.errorCallback != null) {
                CustomSdk.errorCallback!!.invoke(error.message.toString())
            }
        }
    }
}
