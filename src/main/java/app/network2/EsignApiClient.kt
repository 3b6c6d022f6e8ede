/*
 * Declares the e-sign OTP calls per application and hands out one shared client, built through
 * RetrofitFactory with this interface as its service type.
 */
package app.network2

import com.welsanex.sfvnlibrary.bean.GenerateOtpRequest
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.VerifyOtpEsignNativeRequest
import com.welsanex.sfvnlibrary.bean.VerifyOtpResponse
import network.RetrofitFactory
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * OTPs of the native e-sign.
 */
interface EsignApiClient {

    @POST("esign/{applicationId}/otp")
    fun generateOtp(@Path("applicationId") applicationId: String, @Body request: GenerateOtpRequest): Call<GenerateOtpResponse>

    /**
     * Verification posts under the same applicationId as generation, with its own request and
     * response types.
     */
    @POST("esign/{applicationId}/otp/verify")
    fun verifyOtp(@Path("applicationId") applicationId: String, @Body request: VerifyOtpEsignNativeRequest): Call<VerifyOtpResponse>

    companion object {
        // This lazy is synchronized, so the client is created once, on the first getInstance()
        // call.
        private val client by lazy {
            RetrofitFactory.create("https://api.service.example", EsignApiClient::class.java, null)
        }

        @JvmStatic
        fun getInstance(): EsignApiClient = client
    }
}
