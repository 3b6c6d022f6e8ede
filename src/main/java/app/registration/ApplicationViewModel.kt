/*
 * Wraps the application-level network calls of the registration flow so the UI can observe them as
 * LiveData, keyed by the application id held in this ViewModel. Each method builds a fresh
 * MutableLiveData, mostly seeds it with a loading Resource, and passes it to loadFrom together
 * with a call from ApiRepository.api. applicationId should be set before calling the methods that
 * read it, because a null value is sent as an empty string.
 */
package app.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network2.ApiRepository

import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SetPasswordRequest

import app.network.loadFrom

class ApplicationViewModel : ViewModel() {

    var applicationId = MutableLiveData("")
    var transactionId = MutableLiveData("")
    var mobileNumber = MutableLiveData("")
    var userType = MutableLiveData("")
    var signatureKey = MutableLiveData("")

    val isNfcFlow = MutableLiveData(false)

    fun checkNfcStatus(): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.nfcStatus(applicationId.value ?: ""))
        return res
    }

    fun checkPassword(request: SetPasswordRequest): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        // Unlike its siblings, no loading Resource is set first, so observers receive nothing
        // until loadFrom delivers a result.
        res.loadFrom(ApiRepository.api.checkPassword(applicationId.value ?: "", request))
        return res
    }

    fun getApplicationStatus(): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        // postValue queues the loading state for the main thread instead of setting it at once as
        // setValue does in the other methods.
        res.postValue(Resource.loading(null))
        res.loadFrom(ApiRepository.api.applicationStatus(applicationId.value ?: ""))
        return res
    }

    /**
     * The id comes from the parameter, not from the transactionId field of this ViewModel.
     */
    fun getTransactionStatus(transactionId: String): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.transactionStatus(transactionId))
        return res
    }

    fun setPassword(request: SetPasswordRequest): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.value = Resource.loading(null)
        res.loadFrom(ApiRepository.api.setPassword(applicationId.value ?: "", request))
        return res
    }

}
