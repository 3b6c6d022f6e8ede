/*
 * Implements KycRepository by forwarding each call to the ApiService that ServiceFactory.mwg()
 * builds. The service is created on first use and then reused.
 */
package mwg

import app.network2.ApiService
import app.network2.KycRepository
import app.network2.ServiceFactory
import com.welsanex.sfvnlibrary.bean.KycRegisterRequest
import com.welsanex.sfvnlibrary.bean.SetGpsDataRequest

/**
 * The same backend calls for the MWG SDK host, on their own service instance.
 */
object MwgApiRepository : KycRepository {

    private val api by lazy { ServiceFactory.mwg() }

    /**
     * With this name, Java callers see the getter as apiService().
     */
    @JvmName("apiService")
    fun getApi(): ApiService = api

    override fun setGpsData(applicationId: String, request: SetGpsDataRequest) = api.putGpsData(applicationId, request)
    override fun fetchStatus(applicationId: String) = api.getStatus(applicationId)
    override fun registerKyc(applicationId: String, request: KycRegisterRequest) = api.register(applicationId, request)
}
