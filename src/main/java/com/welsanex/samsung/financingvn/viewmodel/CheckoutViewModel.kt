/*
 * Keeps the identifiers of one checkout session in LiveData fields and starts the matching network
 * call for each step. Every request method reads transactionId or applicationId at call time,
 * builds a call through ApiCallRepository, enqueues it with a MyCallback2 that receives a new
 * LiveData, and returns that LiveData at once, so results arrive later and only there. Callers
 * must set the needed id before calling. A null id is replaced with an empty string rather than
 * stopping the request. Each call returns its own LiveData, so observers of one call never see
 * another call's result.
 */
package com.welsanex.samsung.financingvn.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welsanex.samsung.financingvn.bean.ActualGps
import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.GenerateSignResponse
import com.welsanex.samsung.financingvn.bean.Resource
import com.welsanex.samsung.financingvn.bean.SetGpsDataRequest
import com.welsanex.samsung.financingvn.bean.SfLoginRequest
import com.welsanex.samsung.financingvn.bean.SfLoginResponse
import com.welsanex.samsung.financingvn.bean.SignStatusResponse
import com.welsanex.samsung.financingvn.bean.SubmitLivenessRequest
import com.welsanex.samsung.financingvn.bean.SubmitLivenessResponse
import com.welsanex.samsung.financingvn.bean.TransactionRequestOTPRequest
import com.welsanex.samsung.financingvn.bean.TransactionVerifyOTPRequest
import com.welsanex.samsung.financingvn.bean.VerifyLivenessRequest
import com.welsanex.samsung.financingvn.bean.VerifyLivenessResponse
import com.welsanex.samsung.financingvn.network.ApiCallRepository
import com.welsanex.samsung.financingvn.network.MyCallback2

class CheckoutViewModel : ViewModel() {
    /**
     * Read by login, verifySignResult, the two OTP calls and the two liveness calls; it starts as
     * an empty string, not null.
     */
    var transactionId: MutableLiveData<String?> = MutableLiveData("")
    /**
     * Read only by setGpsData, signStatus and generateSign; the other calls are keyed by
     * transactionId instead.
     */
    var applicationId: MutableLiveData<String?> = MutableLiveData("")
    var mobile_number: MutableLiveData<String?> = MutableLiveData("")
    var userType: MutableLiveData<String?> = MutableLiveData("")
    /**
     * The last two fields start as null while the string fields above start as empty strings;
     * nothing in this class reads mobile_number, userType, signatureKey or verificationId.
     */
    var signatureKey: MutableLiveData<String?> = MutableLiveData(null)
    var verificationId: MutableLiveData<Int?> = MutableLiveData(null)

    /**
     * The mobile_number parameter shadows the property of the same name, so the login request
     * carries the argument, not the LiveData value.
     */
    fun login(context: Context, mobile_number: String, password: String): MutableLiveData<Resource<SfLoginResponse>> {
        val data: MutableLiveData<Resource<SfLoginResponse>> = MutableLiveData<Resource<SfLoginResponse>>()
        val call = ApiCallRepository.sfLogin(
            transactionId.value ?: "",
            SfLoginRequest(mobile_number, password)
        )
        // Enqueueing is asynchronous, so the returned LiveData has no value yet; the callback
        // holding it is the only writer.
        call.enqueue(MyCallback2<SfLoginResponse>(context, data))
        return data
    }

    fun verifySignResult(context: Context): MutableLiveData<Resource<BaseBean?>> {
        val data = MutableLiveData<Resource<BaseBean?>>()
        // No request body is sent here; the session is identified by transactionId alone.
        ApiCallRepository.verifySignResult(transactionId.value ?: "")
            .enqueue(MyCallback2<BaseBean?>(context, data))
        return data
    }

    fun transactionRequestOtp(
        context: Context,
        request: TransactionRequestOTPRequest
    ): MutableLiveData<Resource<BaseBean?>> {
        val data = MutableLiveData<Resource<BaseBean?>>()
        // The caller builds the OTP request; this method only adds the transaction id.
        ApiCallRepository.transactionRequestOtp(
            transactionId.value ?: "",
            request
        ).enqueue(MyCallback2<BaseBean?>(context, data))
        return data
    }

    fun transactionVerifyOtp(
        context: Context,
        request: TransactionVerifyOTPRequest
    ): MutableLiveData<Resource<BaseBean?>> {
        val data = MutableLiveData<Resource<BaseBean?>>()
        // Verification is keyed by the same transactionId as the OTP request, so both must run
        // with the same id set.
        ApiCallRepository.transactionVerifyOtp(transactionId.value ?: "", request)
            .enqueue(MyCallback2<BaseBean?>(context, data))
        return data
    }

    fun submitLiveness(
        context: Context,
        request: SubmitLivenessRequest
    ): MutableLiveData<Resource<SubmitLivenessResponse?>> {
        val data = MutableLiveData<Resource<SubmitLivenessResponse?>>()
        // The liveness submit and the later verify both go out under the current transactionId.
        ApiCallRepository.submitLiveness(
            transactionId.value ?: "",
            request
        ).enqueue(MyCallback2<SubmitLivenessResponse?>(context, data))
        return data
    }

    fun verifyLiveness(
        context: Context,
        request: VerifyLivenessRequest
    ): MutableLiveData<Resource<VerifyLivenessResponse?>> {
        val data = MutableLiveData<Resource<VerifyLivenessResponse?>>()
        ApiCallRepository.verifyLiveness(
            transactionId.value ?: "",
            request
        ).enqueue(MyCallback2<VerifyLivenessResponse?>(context, data))
        return data
    }


    /**
     * Null coordinates are not checked and go into ActualGps as they are.
     */
    fun setGpsData(context: Context, latitude: Double?, longitude: Double?,): MutableLiveData<Resource<BaseBean?>> {
        val data = MutableLiveData<Resource<BaseBean?>>()
        ApiCallRepository.setGpsData(
            applicationId.value ?: "",
            SetGpsDataRequest(ActualGps(latitude, longitude))
        ).enqueue(MyCallback2<BaseBean?>(context, data))
        return data
    }
    /**
     * transaction_id defaults to null and is passed on beside applicationId, so it can be left
     * out.
     */
    fun signStatus(context: Context, transaction_id: String? = null): MutableLiveData<Resource<SignStatusResponse?>> {
        val data: MutableLiveData<Resource<SignStatusResponse?>> =
            MutableLiveData<Resource<SignStatusResponse?>>()
        val call = ApiCallRepository.signStatus(applicationId.value ?: "", transaction_id)
        call.enqueue(MyCallback2<SignStatusResponse?>(context, data))
        return data
    }

    /**
     * Keyed by applicationId only, unlike verifySignResult, which uses transactionId.
     */
    fun generateSign(context: Context): MutableLiveData<Resource<GenerateSignResponse?>> {
        val data: MutableLiveData<Resource<GenerateSignResponse?>> =
            MutableLiveData<Resource<GenerateSignResponse?>>()
        val call = ApiCallRepository.generateSign(
            applicationId.value ?: ""
        )
        call.enqueue(MyCallback2<GenerateSignResponse?>(context, data))
        return data
    }
}
