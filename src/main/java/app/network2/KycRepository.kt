/*
 * Declares the KYC calls that need an application id: storing GPS data, reading the KYC status and
 * registering the KYC, each as a Retrofit Call the caller enqueues or executes.
 */
package app.network2

import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.KycRegisterRequest
import com.welsanex.sfvnlibrary.bean.KycVerificationStatusCheckResponse
import com.welsanex.sfvnlibrary.bean.SetGpsDataRequest
import retrofit2.Call

interface KycRepository {
    fun setGpsData(applicationId: String, request: SetGpsDataRequest): Call<BaseBean>
    fun fetchStatus(applicationId: String): Call<KycVerificationStatusCheckResponse>
    fun registerKyc(applicationId: String, request: KycRegisterRequest): Call<BaseBean>
}
