/*
 * Holds the identifiers and flags of the verification flow and wraps its network calls as
 * LiveData. NFC, GPS and migration calls are keyed by applicationId, while liveness and signature
 * calls use transactionId, so the matching field must be set first. Each method creates a new
 * MutableLiveData and fills it through loadFrom, and most seed a loading Resource first.
 */
package app.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network2.ApiRepository

import com.welsanex.sfvnlibrary.bean.ActualGps
import com.welsanex.sfvnlibrary.bean.NfcMigrationInitRequest
import com.welsanex.sfvnlibrary.bean.NfcMigrationSubmitRequest
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SetGpsDataRequest
import com.welsanex.sfvnlibrary.bean.SubmitLivenessRequest
import com.welsanex.sfvnlibrary.bean.VerifyLivenessRequest

import app.network.loadFrom

class VerificationViewModel : ViewModel() {

    var transactionId = MutableLiveData("")
    var applicationId = MutableLiveData("")
    var mobileNumber = MutableLiveData("")
    var userType = MutableLiveData("")
    /**
     * Null until the flow sets it. Like the other nullable fields here, it lets callers tell "not
     * yet known" from a real value.
     */
    var esignReady = MutableLiveData<String?>(null)
    var verificationId = MutableLiveData<String?>(null)
    var idCardMaxAttempt = MutableLiveData<Int?>(null)
    var allowLiveness = MutableLiveData(true)
    var isNfcFlow = MutableLiveData(false)
    var signatureKey = MutableLiveData<String?>(null)
    /**
     * A plain field, not LiveData, so changes are not observed. It survives configuration changes
     * but is not saved to a Bundle.
     */
    var isTransactionStatusFetched = false
    var lastTransactionStatus: Int? = null

    fun checkNfcStatus(): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.nfcStatus(applicationId.value ?: ""))
        return res
    }

    /**
     * Uses the parameter, not the transactionId field.
     */
    fun getTransactionStatus(transactionId: String): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.transactionStatus(transactionId))
        return res
    }

    fun nfcMigrationInit(request: NfcMigrationInitRequest): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.nfcMigrationInit(applicationId.value ?: "", request))
        return res
    }

    fun nfcMigrationSubmit(request: NfcMigrationSubmitRequest): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.nfcMigrationSubmit(applicationId.value ?: "", request))
        return res
    }

    /**
     * Goes through ApiRepository.setGpsData instead of ApiRepository.api, and sets no loading
     * state. Null coordinates are passed into ActualGps as they are.
     */
    fun setGpsData(latitude: Double?, longitude: Double?): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.loadFrom(ApiRepository.setGpsData(
                applicationId.value ?: "",
                SetGpsDataRequest(ActualGps(latitude, longitude))
            )
        )
        return res
    }

    fun submitLiveness(request: SubmitLivenessRequest): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        // A null transactionId is sent as an empty string, the same fallback used by
        // verifyLiveness and verifySignResult.
        res.loadFrom(ApiRepository.api.submitLiveness(transactionId.value ?: "", request))
        return res
    }

    fun verifyLiveness(request: VerifyLivenessRequest): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.verifyLiveness(transactionId.value ?: "", request))
        return res
    }

    fun verifySignResult(): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.verifySignResult(transactionId.value ?: ""))
        return res
    }

}
