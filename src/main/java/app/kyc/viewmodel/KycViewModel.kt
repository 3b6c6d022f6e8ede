/*
 * Keeps the state of a KYC onboarding flow and turns each backend step (OTP, NFC, liveness,
 * password, GPS, registration and status) into a method that returns a new LiveData, usually
 * seeded with a loading Resource. Most methods pass the request and that LiveData to observer, and
 * a few enqueue the request with a dedicated callback instead. Two coroutine jobs, NFC validation
 * and KYC status polling, are held in fields, and starting either one first cancels the running
 * job of the same kind. The KTP and selfie flags survive recreation through save and restore, and
 * are also cached per account in KeyValueStore together with the biz token and meg data that
 * kycRegister later sends.
 */
package app.kyc.viewmodel

import android.location.Location
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsanex.sfvnlibrary.bean.ActualGps
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.KycRegisterRequest
import com.welsanex.sfvnlibrary.bean.LivenessCheckRequest
import com.welsanex.sfvnlibrary.bean.NetworkError
import com.welsanex.sfvnlibrary.bean.NfcMigrationInitRequest
import com.welsanex.sfvnlibrary.bean.NfcMigrationSubmitRequest
import com.welsanex.sfvnlibrary.bean.RequestOTPRequest
import com.welsanex.sfvnlibrary.bean.TransactionRequestOTPRequest
import com.welsanex.sfvnlibrary.bean.EnterOTPRequest
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SetGpsDataRequest
import com.welsanex.sfvnlibrary.bean.SetPasswordRequest
import com.welsanex.sfvnlibrary.bean.SubmitLivenessRequest
import com.welsanex.sfvnlibrary.bean.VerifyLivenessRequest
import com.welsanex.sfvnlibrary.bean.VerifyOTPRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import config.strategy.DefaultStrategy
import config.strategy.Strategy
import ktp.photo.KycStatusCallback
import mwg.MwgApiRepository
import retrofit2.HttpException
import java.io.IOException
import liveness.SubmitLivenessInput
import app.liveness.LivenessVerifyRequest
import app.registration.ConfigurationCallback
import app.network2.ApiRepository
import app.network2.RefCheckCallback
import repository.KycRepository
import app.analytics.KeyValueStore
import util.observer

/**
 * The dispatcher is used by the coroutines in validateNfc and the KYC status polling; it can be
 * swapped for a different one without touching the other calls.
 */
class KycViewModel(private val repository: app.network2.KycRepository = MwgApiRepository, private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {

    /**
     * Several methods read applicationId.value, and methods that take an applicationId parameter
     * shadow this field, so those methods use the argument and not the field. The fields start as
     * non-null empty strings, so the `?: ""` fallbacks only apply after null has been set.
     */
    var transactionId: MutableLiveData<String> = MutableLiveData("")
    var applicationId: MutableLiveData<String> = MutableLiveData("")
    var mobileNumber: MutableLiveData<String> = MutableLiveData("")
    var userType: MutableLiveData<String> = MutableLiveData("")
    var signatureKey: MutableLiveData<String?> = MutableLiveData(null)
    var otp: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * bizToken and megData can be filled from the account cache by loadBizTokenMegData, and
     * kycRegister reads them at call time.
     */
    var bizToken: MutableLiveData<String> = MutableLiveData("")
    var megData: MutableLiveData<String> = MutableLiveData("")

    /**
     * These flags start with no value, so save writes false for them until one is set.
     */
    val ktpLiveData = MutableLiveData<Boolean>()
    val selfieLiveData = MutableLiveData<Boolean>()

    /**
     * Holds only the latest NFC validation coroutine, and validateNfc cancels the previous one
     * before storing a new one here.
     */
    private var nfcStatusJob: Job? = null

    /**
     * Holds only the latest status-polling coroutine, so a new poll stops the running one even
     * when it is for a different application.
     */
    private var kycStatusJob: Job? = null

    /**
     * A null bundle leaves both flags untouched. A key that is missing from a non-null bundle
     * reads as false through Bundle.getBoolean, and the flags are set with .value, so this must
     * run on the main thread.
     */
    fun restore(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            ktpLiveData.value = it.getBoolean("ktpLiveData")
            selfieLiveData.value = it.getBoolean("selfieLiveData")
        }
    }

    /**
     * Writes under the same two keys that restore reads, storing false in place of null.
     */
    fun save(outState: Bundle) {
        outState.putBoolean("ktpLiveData", ktpLiveData.value ?: false)
        outState.putBoolean("selfieLiveData", selfieLiveData.value ?: false)
    }

    /**
     * Each request method makes its own LiveData, so separate calls never share results. Assigning
     * .value sets the loading state at once but is only allowed on the main thread, while the
     * methods that use postValue show loading only after a later main-thread dispatch.
     */
    fun otpDetails(transactionId: String): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.value = Resource.loading(null)
        observer(liveData, ApiRepository.api.fetchOtpDetails(transactionId))
        return liveData
    }

    fun requestOtp(transactionId: String, request: RequestOTPRequest): LiveData<Any> {

        val liveData = MutableLiveData<Any>()
        liveData.value = Resource.loading(null)
        observer(liveData, ApiRepository.api.requestOtp(transactionId, request))
        return liveData
    }

    /**
     * This overload calls the same API method name as the one above, and Kotlin picks between them
     * by the static type of the request.
     */
    fun requestOtp(transactionId: String, request: TransactionRequestOTPRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.value = Resource.loading(null)
        observer(liveData, ApiRepository.api.requestOtp(transactionId, request))
        return liveData
    }

    // The emergency loan's offer is signed with the OTP the person typed.
    fun signOffer(transactionId: String, request: EnterOTPRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.value = Resource.loading(null)
        observer(liveData, ApiRepository.api.signOffer(transactionId, request))
        return liveData
    }

    fun verifyOtp(transactionId: String, request: VerifyOTPRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.value = Resource.loading(null)
        observer(liveData, ApiRepository.api.verifyOtp(transactionId, request))
        return liveData
    }

    /**
     * Cancels any earlier NFC job before launching, so only the newest call can post a result.
     * Every call gets a new LiveData, so an older caller's LiveData may keep only its loading
     * value.
     */
    fun validateNfc(applicationId: String): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        stopNfcCheckJob()
        liveData.postValue(Resource.loading(null))
        // Attempt counter shared with the polling coroutine
        var attempt = 1
        // This runs once on the injected dispatcher with no loop. The post-increment passes 1, the
        // counter's value before incrementing, and the repository result is posted from the
        // background thread.
        nfcStatusJob = viewModelScope.launch(dispatcher) {
            liveData.postValue(KycRepository.validateNfc(applicationId, attempt++))
        }
        return liveData
    }

    /**
     * A null job is skipped by the safe call, so calling this more than once, or before any
     * launch, does nothing.
     */
    fun stopNfcCheckJob() {
        nfcStatusJob?.cancel()
        nfcStatusJob = null
    }

    /**
     * Uses the applicationId field instead of a parameter, so the field must be set before this is
     * called.
     */
    fun checkNfcStatus(): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.value = Resource.loading(null)
        observer(liveData, KycRepository.api.getNfcStatus(applicationId.value ?: ""))
        return liveData
    }

    fun generateSign(applicationId: String): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        observer(liveData, KycRepository.api.generateSign(applicationId))
        return liveData
    }

    fun signStatus(applicationId: String, ref: String? = null): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        observer(liveData, KycRepository.api.signStatus(applicationId, ref))
        return liveData
    }

    /**
     * Enqueues the call asynchronously, and RefCheckCallback receives the LiveData that this
     * method returns, in place of the observer helper.
     */
    fun livenessCheck(request: LivenessCheckRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        ApiRepository.api.checkLiveness(request).enqueue(RefCheckCallback(liveData))
        return liveData
    }

    fun nfcMigrationInit(request: NfcMigrationInitRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.value = Resource.loading(null)
        observer(liveData, KycRepository.api.initNfcMigration(applicationId.value ?: "", request))
        return liveData
    }

    fun nfcMigrationSubmit(request: NfcMigrationSubmitRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.value = Resource.loading(null)
        observer(liveData, KycRepository.api.submitNfcMigration(applicationId.value ?: "", request))
        return liveData
    }

    /**
     * The latitude and longitude may be null, for example when no location was given, and they
     * pass through unchanged inside ActualGps.
     */
    fun setGpsData(applicationId: String, lat: Double?, lng: Double?): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        observer(liveData, KycRepository.setGpsData(applicationId, SetGpsDataRequest(ActualGps(lat, lng))))
        return liveData
    }

    /**
     * Unlike most methods here, no loading value is set, so observers see nothing until observer
     * supplies a result.
     */
    fun checkPassword(request: SetPasswordRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        observer(liveData, KycRepository.api.validatePassword(applicationId.value ?: "", request))
        return liveData
    }

    /**
     * A null applicationId becomes an empty path argument, and only the mobile number, signature
     * key and verification id go into the request body.
     */
    fun verifyLiveness(request: LivenessVerifyRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        observer(
            liveData,
            KycRepository.api.verifyLiveness(
                request.applicationId ?: "",
                VerifyLivenessRequest(request.mobileNumber, request.signatureKey, request.verificationId)
            )
        )
        return liveData
    }

    fun setPassword(request: SetPasswordRequest): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        observer(liveData, KycRepository.api.setPassword(applicationId.value ?: "", request))
        return liveData
    }

    fun getApplicationStatus(applicationId: String): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        observer(liveData, KycRepository.api.fetchApplicationStatus(applicationId))
        return liveData

    }

    fun getConfigurations(): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        // The cast succeeds at runtime because generic types are erased on the JVM, so the
        // callback and the caller use the same object under different type arguments.
        ApiRepository.api.getConfigurations().enqueue(ConfigurationCallback(liveData as MutableLiveData<Resource<*>>))
        return liveData

    }

    /**
     * Posts no loading state and reads the applicationId field, not a parameter.
     */
    fun kycVerificationStatusCheck(): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        observer(liveData, KycRepository.fetchStatus(applicationId.value ?: ""))
        return liveData
    }

    /**
     * Does nothing for a null account number. The key prefixes must match the ones read by
     * loadKtpSelfieLiveDataCache and loadBizTokenMegData, including the lowercase "megdataCache_".
     */
    fun selfieLiveDataCacheSave(accountNumber: String?, isAvailable: Boolean, megData: String, bizToken: String) {
        accountNumber?.let { accountNum ->
            val key = "selfieLiveDataCache_$accountNum"
            KeyValueStore.putValue(isAvailable, key)

            val megDataKey = "megdataCache_$accountNum"
            val bizTokenKey = "bizTokenCache_$accountNum"

            KeyValueStore.putString(megDataKey, megData)
            KeyValueStore.putString(bizTokenKey, bizToken)
        }
    }

    /**
     * Stores only the KTP flag, keyed per account with the same prefix the loader reads.
     */
    fun ktpLiveDataCacheSave(accountNumber: String?, isAvailable: Boolean) {
        accountNumber?.let { accountNum ->
            val key = "ktpLiveDataCache_$accountNum"
            KeyValueStore.putValue(isAvailable, key)
        }
    }

    fun loadKtpSelfieLiveDataCache(accountNumber: String?) {
        accountNumber?.let { accountNum ->

            val ktpKey = "ktpLiveDataCache_$accountNum"
            val selfieKey = "selfieLiveDataCache_$accountNum"

            // A missing entry or a non-Boolean value gives null here, and only true is then
            // applied.
            val ktpLiveDataIsAvailable: Boolean? = KeyValueStore.getValue(Boolean::class.java, ktpKey) as Boolean?
            val selfieLiveDataIsAvailable: Boolean? = KeyValueStore.getValue(Boolean::class.java, selfieKey) as Boolean?

            if (ktpLiveDataIsAvailable == true) {
                // A cached false never clears a flag that is already true, so loading can only
                // turn flags on.
                ktpLiveData.value = true
            }

            if (selfieLiveDataIsAvailable == true) {
                selfieLiveData.value = true
            }
        }
    }

    /**
     * Sends whatever bizToken and megData hold at this moment, so loadBizTokenMegData or direct
     * assignment must come first for cached values to be used.
     */
    fun kycRegister(applicationId: String): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        val kycRegisterRequest = KycRegisterRequest(biz_token = bizToken.value, meg_data = megData.value)
        observer(liveData, KycRepository.api.registerKyc(applicationId, kycRegisterRequest))
        return liveData
    }

    /**
     * Repacks the input fields into the submit request in the order ktpData, bizToken, megData,
     * selfieData, with the applicationId going into the path.
     */
    fun submitLiveness(request: SubmitLivenessInput): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        liveData.postValue(Resource.loading(null))
        observer(liveData, KycRepository.api.submitLiveness(request.applicationId, SubmitLivenessRequest(request.ktpData, request.bizToken, request.megData, request.selfieData)))
        return liveData
    }

    /**
     * Does nothing for a null account number, and reads the same keys that selfieLiveDataCacheSave
     * wrote.
     */
    fun loadBizTokenMegData(accountNumber: String?) {
        accountNumber?.let { accountNum ->

            val megDataKey = "megdataCache_$accountNum"
            val asdf = KeyValueStore.getString(megDataKey)

            val bizTokenKey = "bizTokenCache_$accountNum"
            val asdf2 = KeyValueStore.getString(bizTokenKey)

            // Only a non-empty cached string replaces the current value. If the megData cache is
            // missing or has length 0, the `?: 0` makes the test 0 > 0, which is false, so megData
            // keeps its value.
            if ((asdf?.length ?: 0) > 0) {
                megData.value = asdf
            }

            if ((asdf2?.length ?: 0) > 0) {
                bizToken.value = asdf2
            }
        }
    }

    /**
     * Passing a null cause is the same as calling cancel() without a cause. Clearing the field
     * lets a later poll start from a clean state.
     */
    fun stopKycCheckJob() {
        kycStatusJob?.cancel(null)

        kycStatusJob = null
    }

    /**
     * Returns a LiveData typed as Resource, unlike the LiveData<Any> returned by the other request
     * methods.
     */
    fun submitKyc(applicationId: String, bizToken: String, kycData: String,
        location: Location?): LiveData<Resource<*>> {
        val liveData = MutableLiveData<Resource<*>>()
        liveData.postValue(Resource.loading(null))

        // The GPS request runs on its own, and its returned LiveData is discarded, so its outcome
        // never affects the LiveData of this method.
        setGpsData(applicationId, location?.latitude, location?.longitude)
        val request = KycRegisterRequest(bizToken, kycData)

        // Uses the injected repository instead of the KycRepository object, and gives the callback
        // this ViewModel, the id and the same LiveData that is returned below.
        repository.registerKyc(applicationId, request).enqueue(KycStatusCallback(this, applicationId, liveData))

        return liveData
    }

    /**
     * Each call makes a fresh LiveData and restarts polling, which stops any earlier poll.
     */
    fun checkKycStatus(applicationId: String): LiveData<Resource<*>> {
        val liveData = MutableLiveData<Resource<*>>()
        checkKycStatusPeriodically(applicationId, liveData)
        return liveData
    }

    /**
     * Being internal, this lets code in the same module keep polling into a LiveData it already
     * holds.
     */
    internal fun checkKycStatusPeriodically(applicationId: String, liveData: MutableLiveData<Resource<*>>) {
        stopKycCheckJob()
        liveData.postValue(Resource.loading(null))

        // execute() below is a blocking call, so this loop depends on the dispatcher being one
        // that allows blocking, as the default Dispatchers.IO does.
        kycStatusJob = viewModelScope.launch(dispatcher) {
            var retryCount = 1
            while (isActive) {
                val kycCall = repository.fetchStatus(applicationId)
                try {
                    // A null Call from fetchStatus gives a null response, so nothing is posted and
                    // the loop only waits.
                    val response = kycCall?.execute()

                    if (response != null && response.isSuccessful) {
                        val verificationResponse = response.body()
                        if (verificationResponse != null) {
                            // A verified result is checked first, so is_verified true wins
                            // whatever in_progress and expire hold. Only explicit values match the
                            // later branches, and any null field or in_progress true falls through
                            // to the pending branch.
                            if (verificationResponse.is_verified == true) {
                                liveData.postValue(Resource.success(DefaultStrategy.SECONDARY))
                                // cancel() here cancels the coroutine's own scope, and the delay
                                // at the bottom of the loop then throws a CancellationException,
                                // so no further request is made.
                                cancel()
                            } else if (verificationResponse.in_progress == false && verificationResponse.is_verified == false && verificationResponse.expire == false) {
                                liveData.postValue(Resource.success(DefaultStrategy.PRIMARY))
                                cancel()
                            } else if (verificationResponse.in_progress == false && verificationResponse.is_verified == false && verificationResponse.expire == true) {
                                liveData.postValue(Resource.success(Strategy.Data(verificationResponse)))
                                cancel()
                            } else {
                                liveData.postValue(Resource.loading(null))
                                // back off further while the check is still pending
                                retryCount++
                            }
                        }
                    } else if (response != null) {
                        // An unsuccessful response posts an error only when its body parses as
                        // BaseBean. If it cannot be parsed, nothing is posted and polling goes on
                        // at the same interval.
                        val errorBody = response.errorBody()
                        if (errorBody != null) {
                            val errorMessage: BaseBean? = try {
                                // If reading the body throws an IOException, it is not caught here
                                // but by the outer catch, which posts a NetworkError.
                                Gson().fromJson(errorBody.string(), TypeToken.get(BaseBean::class.java))
                            } catch (e: JsonParseException) {
                                null
                            }
                            if (errorMessage != null) {
                                liveData.postValue(Resource.error(null, errorMessage))
                            }
                        }
                    }
                } catch (e: HttpException) {
                    // HTTP and I/O failures post an error but do not end the loop or raise
                    // retryCount, so polling continues at the current interval. Other exception
                    // types are not caught here.
                    liveData.postValue(Resource.error(null, NetworkError(e)))
                } catch (e: IOException) {
                    liveData.postValue(Resource.error(null, NetworkError(e)))
                }
                // The wait grows linearly and has no cap. With no pending replies it stays at 3000
                // ms, then after one pending reply retryCount is 2 and the wait is 6000 ms, and
                // after three pending replies it is 12000 ms.
                delay(3000 * retryCount.toLong())
            }
        }
    }
}
