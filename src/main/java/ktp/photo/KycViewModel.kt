/*
 * Submits KYC data and then polls the verification status until a final outcome, reporting every
 * stage through LiveData of Resource. submitKyc sends the GPS fix and the registration, whose
 * reply a KycStatusCallback handles; checkKycStatus starts polling directly. Starting a poll
 * cancels the previous one, and kycStatusJob is guarded by this object's monitor, shared by the
 * @Synchronized methods and stopOwnJob. The repository and dispatcher are constructor parameters
 * with defaults, so they can be replaced.
 */
package ktp.photo

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.network2.KycRepository

import com.welsanex.sfvnlibrary.bean.ActualGps
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.KycRegisterRequest
import com.welsanex.sfvnlibrary.bean.NetworkError
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SetGpsDataRequest

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import config.strategy.DefaultStrategy
import config.strategy.ExpiredStrategy

import mwg.MwgApiRepository

import retrofit2.HttpException

import util.Interpolation

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class KycViewModel(private val repository: KycRepository = MwgApiRepository, private val dispatcher: CoroutineDispatcher = Dispatchers.Default) : ViewModel() {
    /**
     * Current polling coroutine, or null when none runs; read and written only under this object's
     * monitor.
     */
    private var kycStatusJob: Job? = null

    @Synchronized
    fun stopKycCheckJob() {
        kycStatusJob?.cancel(null)

        kycStatusJob = null
    }

    /**
     * Ends a job from inside its own loop. The field is cleared only if it still holds this job,
     * so a newer job started meanwhile stays registered; the cancel then makes the coroutine stop
     * at its next delay.
     */
    private fun stopOwnJob(job: Job?) {
        synchronized(this) { if (kycStatusJob === job) kycStatusJob = null }
        job?.cancel(null)
    }

    /**
     * Missing coordinates are passed on as null inside ActualGps.
     */
    private fun setGpsData(applicationId: String, latitude: Double?, longitude: Double?): LiveData<Resource<*>> {
        val gpsData = SetGpsDataRequest(ActualGps(latitude, longitude))
        val liveData = MutableLiveData<Resource<*>>()
        liveData.postValue(Resource.loading(null))

        Interpolation.bind(liveData, repository.setGpsData(applicationId, gpsData))

        return liveData
    }

    fun submitKyc(applicationId: String, bizToken: String, kycData: String,
        location: Location?): LiveData<Resource<*>> {
        val liveData = MutableLiveData<Resource<*>>()
        // postValue may be called from any thread; the loading state reaches observers
        // asynchronously.
        liveData.postValue(Resource.loading(null))

        // A null location still sends a GPS request, with both coordinates null, before the
        // registration call.
        setGpsData(applicationId, location?.latitude, location?.longitude)
        val request = KycRegisterRequest(bizToken, kycData)

        repository.registerKyc(applicationId, request).enqueue(KycStatusCallback(this, applicationId, liveData))

        return liveData
    }

    fun checkKycStatus(applicationId: String): LiveData<Resource<*>> {
        val liveData = MutableLiveData<Resource<*>>()
        checkKycStatusPeriodically(applicationId, liveData)
        return liveData
    }

    @Synchronized
    internal fun checkKycStatusPeriodically(applicationId: String, liveData: MutableLiveData<Resource<*>>) {
        // Cancels any earlier poll first so only the newest one posts; the nested lock on the same
        // monitor is reentrant.
        stopKycCheckJob()
        liveData.postValue(Resource.loading(null))

        // postValue is used throughout because the loop runs on the dispatcher rather than the
        // main thread.
        kycStatusJob = viewModelScope.launch(dispatcher) {
            // Multiplier for the wait between polls; it grows only on a pending status.
            var retryCount = 1
            while (isActive) {
                // A null call leaves response null, so nothing is posted and the loop just waits
                // again.
                val kycCall = repository.fetchStatus(applicationId)
                try {
                    val response = kycCall?.execute()

                    if (response != null && response.isSuccessful) {
                        val verificationResponse = response.body()
                        // A successful response with no body posts nothing and polls again.
                        if (verificationResponse != null) {
                            // is_verified true wins whatever the other flags say; the next two
                            // branches need in_progress and is_verified both false and differ only
                            // on expire.
                            if (verificationResponse.is_verified == true) {
                                liveData.postValue(Resource.success(DefaultStrategy.SECONDARY))
                                stopOwnJob(coroutineContext[Job])
                            } else if (verificationResponse.in_progress == false && verificationResponse.is_verified == false && verificationResponse.expire == false) {
                                liveData.postValue(Resource.success(DefaultStrategy.PRIMARY))
                                stopOwnJob(coroutineContext[Job])
                            } else if (verificationResponse.in_progress == false && verificationResponse.is_verified == false && verificationResponse.expire == true) {
                                liveData.postValue(Resource.success(ExpiredStrategy(verificationResponse)))
                                stopOwnJob(coroutineContext[Job])
                            } else {
                                // Reached while in_progress is true or any flag is null.
                                liveData.postValue(Resource.loading(null))
                                // back off further while the check is still pending
                                retryCount++
                            }
                        }
                    } else if (response != null) {
                        // A non-success status posts an error but keeps polling at the current
                        // interval; a null error body posts nothing.
                        val errorBody = response.errorBody()
                        if (errorBody != null) {
                            val errorMessage: BaseBean = Gson().fromJson(errorBody.string(), TypeToken.get(BaseBean::class.java))
                            liveData.postValue(Resource.error(null, errorMessage))
                        }
                    }
                } catch (e: HttpException) {
                    // Exceptions are reported as errors without ending the loop;
                    // CancellationException is not caught, so cancellation still ends it.
                    liveData.postValue(Resource.error(null, NetworkError(e)))
                } catch (e: IOException) {
                    liveData.postValue(Resource.error(null, NetworkError(e)))
                } catch (e: JsonParseException) {
                    // Parse failures are wrapped in IOException before becoming a NetworkError.
                    liveData.postValue(Resource.error(null, NetworkError(IOException(e))))
                }
                // The first wait is 3000 ms; after two pending replies retryCount is 3, so the
                // wait is 9000 ms, and errors leave it unchanged.
                delay(3000 * retryCount.toLong())
            }
        }
    }
}
