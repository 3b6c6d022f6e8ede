/*
 * Exposes e-signature network operations as LiveData streams of Resource. Each method creates a
 * fresh MutableLiveData and sets it to loading. It then builds its request and passes the LiveData
 * and the call to Interpolation.bind, returning the LiveData for the caller to observe. No state
 * is kept between calls, so every call issues its own request and returns its own stream.
 */
package ktp.photo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.kyc2.AppType
import app.network2.ApiRepository
import app.network2.EsignApiClient

import com.welsanex.sfvnlibrary.bean.GenerateOtpRequest
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.VerifyOtpEsignNativeRequest

import mwg.MwgApiRepository

import util.Interpolation

class EsignViewModel : ViewModel() {

    fun generateSign(applicationId: String): LiveData<Resource<*>> {
        val generateEsignLiveData = MutableLiveData<Resource<*>>()
        generateEsignLiveData.value = Resource.loading(null)
        // Sign generation goes through ApiRepository, while both OTP operations go through
        // EsignApiClient.
        val esignApiCall = ApiRepository.getApi().generateSign(applicationId)
        Interpolation.bind(
            generateEsignLiveData,
            esignApiCall
        )
        return generateEsignLiveData
    }

    fun verifyOtp(applicationId: String, otp: String): LiveData<Resource<*>> {
        val verifyOtpLiveData: MutableLiveData<Resource<*>> = MutableLiveData()
        // The value is set directly rather than posted, so this method, like the others here, must
        // be called on the main thread.
        verifyOtpLiveData.value = Resource.loading(null)
        val verifyOtpRequest = VerifyOtpEsignNativeRequest(otp)
        Interpolation.bind(
            verifyOtpLiveData,
            EsignApiClient.getInstance().verifyOtp(applicationId, verifyOtpRequest))
        return verifyOtpLiveData
    }

    fun signStatus(applicationId: String, transactionId: String? = null, appType: AppType? = null): LiveData<Resource<*>> {
        val signStatusResponse: MutableLiveData<Resource<*>> = MutableLiveData()
        signStatusResponse.value = Resource.loading(null)
        // Only AppType.MWG_SDK selects MwgApiRepository; a null appType or any other value falls
        // back to ApiRepository, and a null transactionId is passed through unchanged.
        val signStatusApiCall = if (appType == AppType.MWG_SDK) {
            MwgApiRepository.getApi().signStatus(applicationId, transactionId)
        } else ApiRepository.getApi().signStatus(applicationId, transactionId)
        Interpolation.bind(
            signStatusResponse,
            signStatusApiCall
        )
        return signStatusResponse
    }

    fun generateOtp(applicationId: String, action: String): LiveData<Resource<*>> {
        val generateOtpLiveData: MutableLiveData<Resource<*>> = MutableLiveData()
        generateOtpLiveData.value = Resource.loading(null)
        // The action string is the only value wrapped into the OTP request.
        val request = GenerateOtpRequest(action)
        Interpolation.bind(
            generateOtpLiveData,
            EsignApiClient.getInstance().generateOtp(applicationId, request)
        )

        return generateOtpLiveData
    }
}
