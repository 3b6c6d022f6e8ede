/*
 * Builds and returns Retrofit calls for the lending backend: each method forwards its arguments to
 * a single shared ApiRestService, and a few first reshape them, by wrapping a file as a request
 * body or building a presigned-URL request from a document type. Nothing is sent when a method
 * returns; the caller must execute or enqueue the returned Call, usually with a MyCallback
 * subclass that sorts responses into success and error. Calls keyed by applicationId cover KYC,
 * password and application status, while calls keyed by transactionId cover the signing, OTP and
 * liveness steps of a transaction.
 */
package com.welsanex.samsung.financingvn.network

import android.net.Uri
import com.welsanex.samsung.financingvn.bean.ActivationVerifyOtpRequest
import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.ConfigurationResponse
import com.welsanex.samsung.financingvn.bean.GenerateSignResponse
import com.welsanex.samsung.financingvn.bean.KycRegisterRequest
import com.welsanex.samsung.financingvn.bean.KycVerificationStatusCheckResponse
import com.welsanex.samsung.financingvn.bean.LivenessCheckRequest
import com.welsanex.samsung.financingvn.bean.LoanStatusResponse
import com.welsanex.samsung.financingvn.bean.PresignedAppUrlRequest
import com.welsanex.samsung.financingvn.bean.PresignedSquidUrlRequest
import com.welsanex.samsung.financingvn.bean.PresignedUrlResponse
import com.welsanex.samsung.financingvn.bean.RequestOTPRequest
import com.welsanex.samsung.financingvn.bean.RequestOTPResponse
import com.welsanex.samsung.financingvn.bean.SetGpsDataRequest
import com.welsanex.samsung.financingvn.bean.SetPasswordRequest
import com.welsanex.samsung.financingvn.bean.SfLoginRequest
import com.welsanex.samsung.financingvn.bean.SfLoginResponse
import com.welsanex.samsung.financingvn.bean.SignStatusResponse
import com.welsanex.samsung.financingvn.bean.SquidRefCheckResponse
import com.welsanex.samsung.financingvn.bean.SubmitLivenessRequest
import com.welsanex.samsung.financingvn.bean.SubmitLivenessResponse
import com.welsanex.samsung.financingvn.bean.TransactionRequestOTPRequest
import com.welsanex.samsung.financingvn.bean.TransactionVerifyOTPRequest
import com.welsanex.samsung.financingvn.bean.VerifyLivenessRequest
import com.welsanex.samsung.financingvn.bean.VerifyLivenessResponse
import com.welsanex.samsung.financingvn.fragment.DocumentType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File

/**
 * Repository hold all rest api with its own information
 */
object ApiCallRepository {

    /**
     * Built lazily on first access and then reused by every method here, so all calls share one
     * base URL and one adapter configuration.
     */
    val apiServer: ApiRestService by lazy {
        LendRestAdapter.createRestService(
            "https://api-vn.lending.example",
            ApiRestService::class.java
        )
    }

    fun getConfigurations(): Call<ConfigurationResponse> {
        return apiServer.getConfigurations()
    }

    fun kycRegister(applicationId: String, request: KycRegisterRequest): Call<BaseBean> {
        return apiServer.kycRegister(applicationId, request)
    }

    fun kycVerificationStatusCheck(applicationId: String): Call<KycVerificationStatusCheckResponse> {
        return apiServer.kycVerificationStatusCheck(applicationId)
    }

    fun setGpsData(applicationId: String, request: SetGpsDataRequest): Call<BaseBean> {
        return apiServer.setGpsData(applicationId, request)
    }

    fun livenessCheck(request: LivenessCheckRequest?): Call<SquidRefCheckResponse> {
        return apiServer.livenessCheck(request)
    }

    fun uploadFile(url: String, file: File): Call<Void> {
        // The whole file is streamed as an untyped binary body, and the full target URL comes from
        // the caller, for example a presigned URL returned by getPresignedSquidUrl.
        val requestBody: RequestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        return apiServer.upload(url, requestBody)
    }

    fun sfLogin(transactionId: String, request: SfLoginRequest): Call<SfLoginResponse> {
        return apiServer.sfLogin(transactionId, request)
    }

    fun verifySignResult(transactionId: String): Call<BaseBean> {
        return apiServer.verifySignResult(transactionId)
    }

    fun transactionRequestOtp(
        transactionId: String, request: TransactionRequestOTPRequest
    ): Call<BaseBean> {
        return apiServer.transactionRequestOtp(transactionId, request)
    }

    fun transactionVerifyOtp(
        transactionId: String, request: TransactionVerifyOTPRequest
    ): Call<BaseBean> {
        return apiServer.transactionVerifyOtp(transactionId, request)
    }

    fun submitLiveness(transactionId: String, request: SubmitLivenessRequest):
            Call<SubmitLivenessResponse> {
        return apiServer.submitLiveness(transactionId, request)
    }

    fun verifyLiveness(
        transactionId: String,
        request: VerifyLivenessRequest
    ): Call<VerifyLivenessResponse> {
        return apiServer.verifyLiveness(transactionId, request)
    }

    fun requestOtp(request: RequestOTPRequest): Call<RequestOTPResponse> {
        return apiServer.requestOtp(request)
    }

    /**
     * Uses the same endpoint and request type as requestOtp, so a resend is just a repeated
     * request.
     */
    fun resendOTP(request: RequestOTPRequest): Call<RequestOTPResponse> {
        return apiServer.requestOtp(request)
    }

    /**
     * Sent to the activation OTP endpoint, not the transaction OTP endpoint used by
     * transactionVerifyOtp.
     */
    fun verifyOtp(request: ActivationVerifyOtpRequest): Call<BaseBean> {
        return apiServer.activationVerifyOtp(request)
    }

    fun setPassword(applicationId: String, param: SetPasswordRequest): Call<BaseBean> {
        return apiServer.setPassword(applicationId, param)
    }

    fun checkPassword(applicationId: String, param: SetPasswordRequest): Call<BaseBean> {
        return apiServer.checkPassword(applicationId, param)
    }

    fun getPresignedSquidUrl(
        applicationId: String,
        docType: DocumentType
    ): Call<PresignedUrlResponse> {
        // Only the enum's value is sent, not its name, so renaming a DocumentType constant does
        // not change the request.
        val req = PresignedSquidUrlRequest(applicationId, docType.value)
        return apiServer.getPresignedSquidUrl(req)
    }

    fun submitPresignedUrl(
        applicationId: String,
        docType: DocumentType,
        url: String,
        scanRef: String,
        force: Boolean = false,
    ): Call<SquidRefCheckResponse> {
        val fileName = Uri.parse(url).lastPathSegment ?: url
        val req = PresignedAppUrlRequest(applicationId, docType.value, fileName, scanRef, force)
        return apiServer.submitPresignedUrl(req)
    }

    fun getTransactionStatus(transactionId: String): Call<LoanStatusResponse> {
        return apiServer.getTransactionStatus(transactionId)
    }

    fun applicationStatus(applicationId: String): Call<ApplicationStatusResponse> {
        return apiServer.applicationStatus(applicationId)
    }

    /**
     * The sign value may be null and is passed on unchanged.
     */
    fun signStatus(applicationId: String, sign: String?): Call<SignStatusResponse> {
        return apiServer.signStatus(applicationId, sign)
    }

    fun generateSign(applicationId: String): Call<GenerateSignResponse> {
        return apiServer.generateSign(applicationId)
    }

}
