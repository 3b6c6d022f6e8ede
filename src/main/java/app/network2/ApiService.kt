/*
 * Declares the SDK backend's Retrofit calls: configuration, presigned document URLs and their
 * checks, and liveness checks. Per application it covers GPS, KYC, password, NFC, NFC migration
 * and signing calls, and per transaction it covers status, OTP, offer signing and sign-result
 * calls, plus liveness submit and verify. Paths resolve against the base URL of the Retrofit
 * instance that creates the interface, except upload, whose @Url replaces the whole URL. Every
 * method returns a Call, so no request goes out until the caller enqueues or executes it.
 */
package app.network2

import app.nfc.NfcBetaResponse
import com.welsanex.sfvnlibrary.bean.ApplicationStatusResponse
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.ConfigurationResponse
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.GenerateSignResponse
import com.welsanex.sfvnlibrary.bean.KycRegisterRequest
import com.welsanex.sfvnlibrary.bean.KycVerificationStatusCheckResponse
import com.welsanex.sfvnlibrary.bean.LivenessCheckRequest
import com.welsanex.sfvnlibrary.bean.LoanStatusResponse
import com.welsanex.sfvnlibrary.bean.NfcMigrationInitRequest
import com.welsanex.sfvnlibrary.bean.NfcMigrationInitResponse
import com.welsanex.sfvnlibrary.bean.NfcMigrationSubmitRequest
import com.welsanex.sfvnlibrary.bean.NfcMigrationSubmitResponse
import com.welsanex.sfvnlibrary.bean.NfcRequest
import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse
import com.welsanex.sfvnlibrary.bean.PresignedAppUrlRequest
import com.welsanex.sfvnlibrary.bean.PresignedSquidUrlRequest
import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.RequestOTPRequest
import com.welsanex.sfvnlibrary.bean.TransactionRequestOTPRequest
import com.welsanex.sfvnlibrary.bean.EnterOTPRequest
import com.welsanex.sfvnlibrary.bean.SetGpsDataRequest
import com.welsanex.sfvnlibrary.bean.SetPasswordRequest
import com.welsanex.sfvnlibrary.bean.SignStatusResponse
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse
import com.welsanex.sfvnlibrary.bean.SubmitLivenessRequest
import com.welsanex.sfvnlibrary.bean.SubmitLivenessResponse
import com.welsanex.sfvnlibrary.bean.VerifyLivenessRequest
import com.welsanex.sfvnlibrary.bean.VerifyLivenessResponse
import com.welsanex.sfvnlibrary.bean.VerifyOTPRequest
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The SDK backend. Several methods carry two names because callers use both; they share one path.
 */
interface ApiService {

    @GET("configurations")
    fun getConfigurations(): Call<ConfigurationResponse>

    /**
     * Asks for a URL to store a document at; the PresignedUrlResponse carries presigned_url and
     * scan_reference, which UploadCallback passes on once the upload succeeds.
     */
    @POST("kyc/presigned-squid-url")
    fun requestPresignedSquidUrl(@Body request: PresignedSquidUrlRequest): Call<PresignedUrlResponse>

    /**
     * Answers with a SquidRefCheckResponse, the same type checkLiveness returns and the one
     * ResourceResolver reads MRZ data and scan_ref from.
     */
    @POST("kyc/presigned-app-url")
    fun getPresignedAppUrl(@Body request: PresignedAppUrlRequest): Call<SquidRefCheckResponse>

    /** Raw bytes to an absolute presigned URL. */
    @PUT
    fun upload(@Url url: String, @Body body: RequestBody): Call<ResponseBody>

    /**
     * No application id goes in the path, so the LivenessCheckRequest body is the whole request.
     */
    @POST("kyc/liveness-check")
    fun checkLiveness(@Body request: LivenessCheckRequest): Call<SquidRefCheckResponse>

    @POST("application/{applicationId}/gps")
    fun putGpsData(@Path("applicationId") applicationId: String, @Body request: SetGpsDataRequest): Call<BaseBean>

    /**
     * Reads the KYC status at .../kyc/status, unlike applicationStatus, which reads the
     * application's own .../status.
     */
    @GET("application/{applicationId}/kyc/status")
    fun getStatus(@Path("applicationId") applicationId: String): Call<KycVerificationStatusCheckResponse>

    @POST("application/{applicationId}/kyc/register")
    fun register(@Path("applicationId") applicationId: String, @Body request: KycRegisterRequest): Call<BaseBean>

    @POST("application/{applicationId}/kyc/register")
    fun registerKyc(@Path("applicationId") applicationId: String, @Body request: KycRegisterRequest): Call<BaseBean>

    @GET("application/{applicationId}/status")
    fun applicationStatus(@Path("applicationId") applicationId: String): Call<ApplicationStatusResponse>

    @GET("application/{applicationId}/status")
    fun fetchApplicationStatus(@Path("applicationId") applicationId: String): Call<ApplicationStatusResponse>

    /**
     * Checking and setting the password share the SetPasswordRequest body; check posts to
     * .../password/check, and set posts to .../password.
     */
    @POST("application/{applicationId}/password/check")
    fun checkPassword(@Path("applicationId") applicationId: String, @Body request: SetPasswordRequest): Call<BaseBean>

    @POST("application/{applicationId}/password/check")
    fun validatePassword(@Path("applicationId") applicationId: String, @Body request: SetPasswordRequest): Call<BaseBean>

    @POST("application/{applicationId}/password")
    fun setPassword(@Path("applicationId") applicationId: String, @Body request: SetPasswordRequest): Call<BaseBean>

    /** The body's status is the UserNfcStatus value. */
    @GET("application/{applicationId}/nfc/status")
    fun nfcStatus(@Path("applicationId") applicationId: String): Call<BaseBean>

    @GET("application/{applicationId}/nfc/status")
    fun getNfcStatus(@Path("applicationId") applicationId: String): Call<BaseBean>

    /**
     * Uses the same path as nfcStatus plus an attempt query, so attempt 3 requests
     * .../nfc/status?attempt=3.
     */
    @GET("application/{applicationId}/nfc/status")
    fun pollNfcStatus(@Path("applicationId") applicationId: String, @Query("attempt") attempt: Int): Call<BaseBean>

    /**
     * Has no path parameter, so the NfcRequest body alone tells the backend what to validate.
     */
    @POST("nfc/validate")
    fun validateNfc(@Body request: NfcRequest): Call<NfcBetaResponse>

    /**
     * Init and submit share the application's nfc/migration prefix, and each step has its own
     * request and response types.
     */
    @POST("application/{applicationId}/nfc/migration/init")
    fun nfcMigrationInit(@Path("applicationId") applicationId: String, @Body request: NfcMigrationInitRequest): Call<NfcMigrationInitResponse>

    @POST("application/{applicationId}/nfc/migration/init")
    fun initNfcMigration(@Path("applicationId") applicationId: String, @Body request: NfcMigrationInitRequest): Call<NfcMigrationInitResponse>

    @POST("application/{applicationId}/nfc/migration/submit")
    fun nfcMigrationSubmit(@Path("applicationId") applicationId: String, @Body request: NfcMigrationSubmitRequest): Call<NfcMigrationSubmitResponse>

    @POST("application/{applicationId}/nfc/migration/submit")
    fun submitNfcMigration(@Path("applicationId") applicationId: String, @Body request: NfcMigrationSubmitRequest): Call<NfcMigrationSubmitResponse>

    /**
     * Posts with no body parameter, so the application id in the path is the whole input.
     */
    @POST("application/{applicationId}/sign")
    fun generateSign(@Path("applicationId") applicationId: String): Call<GenerateSignResponse>

    @GET("application/{applicationId}/sign/status")
    fun signStatus(@Path("applicationId") applicationId: String, @Query("ref") ref: String?): Call<SignStatusResponse>

    @GET("transaction/{transactionId}/status")
    fun transactionStatus(@Path("transactionId") transactionId: String): Call<LoanStatusResponse>

    /**
     * This GET reads the OTP details at the same path that requestOtp POSTs to; the HTTP method
     * tells them apart.
     */
    @GET("transaction/{transactionId}/otp")
    fun fetchOtpDetails(@Path("transactionId") transactionId: String): Call<OtpDetailsResponse>

    /**
     * The two requestOtp overloads differ only in body type; Kotlin picks one by the argument's
     * static type, and both post to the same path.
     */
    @POST("transaction/{transactionId}/otp")
    fun requestOtp(@Path("transactionId") transactionId: String, @Body request: RequestOTPRequest): Call<GenerateOtpResponse>

    @POST("transaction/{transactionId}/otp")
    fun requestOtp(@Path("transactionId") transactionId: String, @Body request: TransactionRequestOTPRequest): Call<GenerateOtpResponse>

    /**
     * Signing the offer sends an EnterOTPRequest and answers with a bare BaseBean, as verifyOtp
     * does.
     */
    @POST("transaction/{transactionId}/offer/sign")
    fun signOffer(@Path("transactionId") transactionId: String, @Body request: EnterOTPRequest): Call<BaseBean>

    @POST("transaction/{transactionId}/otp/verify")
    fun verifyOtp(@Path("transactionId") transactionId: String, @Body request: VerifyOTPRequest): Call<BaseBean>

    /** Keyed by a transaction id, or by an application id where the caller holds no transaction. */
    @POST("liveness/{id}/submit")
    fun submitLiveness(@Path("id") id: String, @Body request: SubmitLivenessRequest): Call<SubmitLivenessResponse>

    /**
     * Uses the same {id} path form as submitLiveness, with its own request and response types.
     */
    @POST("liveness/{id}/verify")
    fun verifyLiveness(@Path("id") id: String, @Body request: VerifyLivenessRequest): Call<VerifyLivenessResponse>

    /**
     * A GET that returns only a BaseBean's status and message.
     */
    @GET("transaction/{transactionId}/sign/verify")
    fun verifySignResult(@Path("transactionId") transactionId: String): Call<BaseBean>
}
