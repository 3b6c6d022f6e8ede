/*
 * Holds the registration flow's shared values (application id, OTP bill code, KYC tokens) in
 * LiveData fields and turns each step into a network call. Each request method builds its request
 * from those fields and its arguments, gets a call from ApiCallRepository, and enqueues it with a
 * callback holding a fresh MutableLiveData. That LiveData is returned at once and receives the
 * result later. Most methods read applicationId, so it should be set before they run. A null id is
 * sent as an empty string. loadBizTokenMegData can fill bizToken and megData from the DbManager
 * cache before kycRegister sends them.
 */
package com.welsanex.samsung.financingvn.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welsanex.samsung.financingvn.bean.ActivationVerifyOtpRequest
import com.welsanex.samsung.financingvn.bean.ActualGps
import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.GenerateSignResponse
import com.welsanex.samsung.financingvn.bean.KycRegisterRequest
import com.welsanex.samsung.financingvn.bean.KycVerificationStatusCheckResponse
import com.welsanex.samsung.financingvn.bean.LivenessCheckRequest
import com.welsanex.samsung.financingvn.bean.LoanStatusResponse
import com.welsanex.samsung.financingvn.bean.RequestOTPRequest
import com.welsanex.samsung.financingvn.bean.RequestOTPResponse
import com.welsanex.samsung.financingvn.bean.Resource
import com.welsanex.samsung.financingvn.bean.SetGpsDataRequest
import com.welsanex.samsung.financingvn.bean.SetPasswordRequest
import com.welsanex.samsung.financingvn.bean.SignStatusResponse
import com.welsanex.samsung.financingvn.bean.SquidRefCheckResponse
import com.welsanex.samsung.financingvn.database.DbManager
import com.welsanex.samsung.financingvn.network.ApiCallRepository
import com.welsanex.samsung.financingvn.network.ApplicationStatusResponse
import com.welsanex.samsung.financingvn.network.MyCallback2
import com.welsanex.samsung.financingvn.network.SquidRefCheckResponseCallback
import java.security.SecureRandom

class RegistrationViewModel : ViewModel() {
    /**
     * Read by most request methods below. It starts as an empty string, so a call made before it
     * is set sends "" as the id.
     */
    var applicationId = MutableLiveData("")
    var transactionId = MutableLiveData("")
    var mobileNumber = MutableLiveData("")
    var userType = MutableLiveData("")
    var bizToken = MutableLiveData("")
    var megData = MutableLiveData("")
    /**
     * Nothing in this class assigns this value. It must be set from outside before verifyOtp, or
     * verifyOtp sends an empty bill code.
     */
    var otpBillCode = MutableLiveData("")
    val random = SecureRandom()

    /**
     * Reads two cache entries whose keys append the id to a fixed prefix, so id "A1" reads
     * "megdataCache_A1" and "bizTokenCache_A1". A null id does nothing. A null or empty cached
     * value leaves the current field value untouched, so only non-empty cache hits overwrite.
     */
    fun loadBizTokenMegData(applicationId: String?) {
        applicationId?.let { savedApplicationId ->
            val cachedMegData = DbManager.getDbKey("megdataCache_$savedApplicationId")
            val cachedBizToken = DbManager.getDbKey("bizTokenCache_$savedApplicationId")
            if (!cachedMegData.isNullOrEmpty()) {
                megData.value = cachedMegData
            }
            if (!cachedBizToken.isNullOrEmpty()) {
                bizToken.value = cachedBizToken
            }
        }
    }

    /**
     * Sends whatever bizToken and megData hold now. These are empty strings unless they were set
     * directly or loaded by loadBizTokenMegData first.
     */
    fun kycRegister(context: Context): MutableLiveData<Resource<BaseBean>>{
        val kycRegisterLiveData = MutableLiveData<Resource<BaseBean>>()
        val kycRegisterRequest =
            KycRegisterRequest(
                bizToken = bizToken.value,
                megDataStr = megData.value
            )
        val kycRegisterCall =
            ApiCallRepository.kycRegister(applicationId = applicationId.value ?: "",  request = kycRegisterRequest)

        // The callback receives the same LiveData this method returns, so the caller must observe
        // it. The result arrives only after the method has returned.
        kycRegisterCall.enqueue(
            MyCallback2<BaseBean>(context, kycRegisterLiveData))

        return kycRegisterLiveData
    }

    /**
     * Every call creates a new LiveData and a new request. Calling it repeatedly, for example to
     * poll, never reuses an earlier result.
     */
    fun kycVerificationStatusCheck(context:Context): MutableLiveData<Resource<KycVerificationStatusCheckResponse>>{
        val kycVerificationStatusCheckLiveData = MutableLiveData<Resource<KycVerificationStatusCheckResponse>>()

        val kycVerificationStatusCheckLivenessCall = ApiCallRepository.kycVerificationStatusCheck(applicationId = applicationId.value ?: "")

        kycVerificationStatusCheckLivenessCall.enqueue(
            MyCallback2<KycVerificationStatusCheckResponse>(context, kycVerificationStatusCheckLiveData))

        return kycVerificationStatusCheckLiveData
    }

    /**
     * Null coordinates are passed unchanged into ActualGps. This method does not check or drop
     * them.
     */
    fun setGpsData(context: Context, latitude: Double?, longitude: Double?): MutableLiveData<Resource<BaseBean>>{
        val setGpsDataLiveData = MutableLiveData<Resource<BaseBean>>()

        val setGpsDataRequest =
            SetGpsDataRequest(
                gps = ActualGps(
                    latitude = latitude,
                    longitude = longitude
                )
            )
        val setGpsDataCall =
            ApiCallRepository.setGpsData(applicationId = applicationId.value ?: "",  request = setGpsDataRequest)

        setGpsDataCall.enqueue(
            MyCallback2<BaseBean>(context, setGpsDataLiveData))

        return setGpsDataLiveData
    }

    /**
     * Unlike the other methods, this one does not use context. The callback gets only the
     * LiveData. The request is sent as given, without adding applicationId from this ViewModel.
     * The LiveData type allows a null response body.
     */
    fun livenessCheck(context:Context, request: LivenessCheckRequest): MutableLiveData<Resource<SquidRefCheckResponse?>>{
        val squidRefCheckResponseLiveData = MutableLiveData<Resource<SquidRefCheckResponse?>>()
        val squidRefCheckResponseCall = ApiCallRepository.livenessCheck(request = request)
        squidRefCheckResponseCall.enqueue(
            SquidRefCheckResponseCallback(squidRefCheckResponseLiveData)
        )
        return squidRefCheckResponseLiveData
    }

    /**
     * The otpMethod value is passed through without checks. resendOTP builds an identical request
     * and differs only in the repository endpoint it calls.
     */
    fun requestOtp(context:Context, otpMethod: Int): MutableLiveData<Resource<RequestOTPResponse>>{
        val requestOTPResponseLiveData = MutableLiveData<Resource<RequestOTPResponse>>()
        val requestOTPRequest =
            RequestOTPRequest(applicationId = applicationId.value ?: "", otpMethod = otpMethod)
        val requestOtpCall =
            ApiCallRepository.requestOtp(request = requestOTPRequest)
        requestOtpCall.enqueue(
            MyCallback2<RequestOTPResponse>(context, requestOTPResponseLiveData))
        return requestOTPResponseLiveData
    }

    /**
     * Uses the same request shape as requestOtp, so the server can tell a resend from a first
     * request only by the endpoint.
     */
    fun resendOTP(context: Context, otpMethod: Int): MutableLiveData<Resource<RequestOTPResponse>>{
        val requestOTPResponseLiveData = MutableLiveData<Resource<RequestOTPResponse>>()

        val requestOTPRequest =
            RequestOTPRequest(applicationId = applicationId.value ?: "", otpMethod = otpMethod)
        val resendOTPResponseCall =
            ApiCallRepository.resendOTP(request = requestOTPRequest)

        resendOTPResponseCall.enqueue(
            MyCallback2<RequestOTPResponse>(context, requestOTPResponseLiveData))
        return requestOTPResponseLiveData
    }

    /**
     * Pairs the user-entered otp with the stored applicationId and otpBillCode. Either stored
     * value falls back to "" when null.
     */
    fun verifyOtp(context: Context, otp: String): MutableLiveData<Resource<BaseBean>>{
        val verifyOtpResponseLiveData = MutableLiveData<Resource<BaseBean>>()
        val verifyOtpResponseCall =
            ApiCallRepository.verifyOtp(request = ActivationVerifyOtpRequest(applicationId = applicationId.value?: "", otpBillCode = otpBillCode.value?: "", otp = otp))

        verifyOtpResponseCall.enqueue(
            MyCallback2<BaseBean>(context, verifyOtpResponseLiveData))
        return verifyOtpResponseLiveData
    }

    /**
     * The caller supplies the SetPasswordRequest, and this method adds only the applicationId.
     * checkPassword sends the same request type to a different endpoint.
     */
    fun setPassword(context: Context, request: SetPasswordRequest): MutableLiveData<Resource<BaseBean>>{
        val setPasswordResponseLiveData = MutableLiveData<Resource<BaseBean>>()

        val setPasswordResponseCall = ApiCallRepository.setPassword(applicationId = applicationId.value?: "", request = request)

        setPasswordResponseCall.enqueue(
            MyCallback2<BaseBean>(context, setPasswordResponseLiveData))
        return setPasswordResponseLiveData
    }

    /**
     * Mirrors setPassword in shape. Only the repository method differs.
     */
    fun checkPassword(context: Context, request: SetPasswordRequest): MutableLiveData<Resource<BaseBean>>{
        val checkPasswordResponseLiveData = MutableLiveData<Resource<BaseBean>>()

        val checkPasswordResponseCall = ApiCallRepository.checkPassword(applicationId = applicationId.value?: "", request = request)

        checkPasswordResponseCall.enqueue(
            MyCallback2<BaseBean>(context, checkPasswordResponseLiveData))
        return checkPasswordResponseLiveData

    }

    /**
     * The transactionId parameter shadows the field of the same name. The request uses the
     * argument, never the transactionId LiveData field.
     */
    fun getTransactionStatus(context: Context, transactionId: String): MutableLiveData<Resource<LoanStatusResponse>>{
        val loanStatusResponseLiveData = MutableLiveData<Resource<LoanStatusResponse>>()
        val loanStatusResponseCall = ApiCallRepository.getTransactionStatus(transId = transactionId)
        loanStatusResponseCall.enqueue(
            MyCallback2<LoanStatusResponse>(context, loanStatusResponseLiveData))
        return loanStatusResponseLiveData
    }

    /**
     * Depends only on applicationId, so the result reflects whatever application id is stored at
     * the moment of the call.
     */
    fun getApplicationStatus(context: Context): MutableLiveData<Resource<ApplicationStatusResponse>>{
        val applicationStatusResponseLiveData = MutableLiveData<Resource<ApplicationStatusResponse>>()
        val applicationStatusResponseCall = ApiCallRepository.applicationStatus(applicationId = applicationId.value ?: "")
        applicationStatusResponseCall.enqueue(MyCallback2<ApplicationStatusResponse>(context, applicationStatusResponseLiveData))
        return applicationStatusResponseLiveData
    }

    /**
     * The event argument defaults to null and is forwarded unchanged, so calls without it send a
     * null event to the repository.
     */
    fun signStatus(context: Context, event: String? = null): MutableLiveData<Resource<SignStatusResponse>>{
        val signStatusResponseLiveData = MutableLiveData<Resource<SignStatusResponse>>()
        val signStatusResponseCall = ApiCallRepository.signStatus(applicationId = applicationId.value ?: "", event = event)
        signStatusResponseCall.enqueue(MyCallback2<SignStatusResponse>(context, signStatusResponseLiveData))
        return signStatusResponseLiveData
    }

    /**
     * Like signStatus, it depends only on applicationId. A new LiveData is returned on each call.
     */
    fun generateSign(context: Context): MutableLiveData<Resource<GenerateSignResponse>>{
        val generateSignResponseLiveData = MutableLiveData<Resource<GenerateSignResponse>>()
        val generateSignResponseCall = ApiCallRepository.generateSign(applicationId = applicationId.value ?: "")
        generateSignResponseCall.enqueue(MyCallback2<GenerateSignResponse>(context, generateSignResponseLiveData))
        return generateSignResponseLiveData
    }


}
