/*
 * Declares the migration calls as Retrofit Calls: reading an application's migration status, then,
 * per transaction, requesting and resending an OTP, verifying it, and initiating and signing the
 * user agreement. The companion hands out one shared implementation, made on first use by a
 * LazyInstanceProvider and cast to this interface.
 */
package app.migration

import androidx.lifecycle.LazyInstanceProvider
import com.welsanex.sfvnlibrary.bean.tpbankmigration.PellerelRequestOtpRequest
import com.welsanex.sfvnlibrary.bean.tpbankmigration.PellerelRequestOtpResponse
import com.welsanex.sfvnlibrary.bean.tpbankmigration.PellerelVerifyOtpRequest
import com.welsanex.sfvnlibrary.bean.tpbankmigration.RenderAgreementResponse
import com.welsanex.sfvnlibrary.bean.tpbankmigration.SignUserAgreementRequest
import com.welsanex.sfvnlibrary.bean.tpbankmigration.SignUserAgreementResponse
import com.welsanex.sfvnlibrary.bean.tpbankmigration.TpBankMigrationStatusResponse
import com.welsanex.sfvnlibrary.bean.tpbankmigration.TpBankMigrationVerifyOtpResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Bank (TPBank) migration; its converter reads MigrationResult values.
 */
interface MigrationApi {

    @GET("migration/{applicationId}/status")
    fun status(@Path("applicationId") applicationId: String): Call<TpBankMigrationStatusResponse>

    /**
     * requestOtp and resendOtp send the same request type, and only the path differs.
     */
    @POST("migration/transaction/{transactionId}/otp")
    fun requestOtp(@Path("transactionId") transactionId: String, @Body request: PellerelRequestOtpRequest): Call<PellerelRequestOtpResponse>

    @POST("migration/transaction/{transactionId}/otp/resend")
    fun resendOtp(@Path("transactionId") transactionId: String, @Body request: PellerelRequestOtpRequest): Call<PellerelRequestOtpResponse>

    @POST("migration/transaction/{transactionId}/otp/verify")
    fun verifyOtp(@Path("transactionId") transactionId: String, @Body request: PellerelVerifyOtpRequest): Call<TpBankMigrationVerifyOtpResponse>

    /**
     * Agreement init reuses the OTP request body type and answers with a RenderAgreementResponse.
     */
    @POST("migration/transaction/{transactionId}/agreement/init")
    fun initSignAgreement(@Path("transactionId") transactionId: String, @Body request: PellerelRequestOtpRequest): Call<RenderAgreementResponse>

    @POST("migration/transaction/{transactionId}/agreement/sign")
    fun signUserAgreement(@Path("transactionId") transactionId: String, @Body request: SignUserAgreementRequest): Call<SignUserAgreementResponse>

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first calls still build one
        // instance.
        private val instance by lazy(LazyInstanceProvider(20))

        // The cast throws ClassCastException if the provider yields another type; @JvmStatic lets
        // Java call MigrationApi.api() directly.
        @JvmStatic
        fun api(): MigrationApi = instance as MigrationApi
    }
}
