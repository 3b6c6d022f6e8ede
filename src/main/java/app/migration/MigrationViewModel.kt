/*
 * Exposes the account migration steps to the UI as LiveData. Each method creates a new
 * MutableLiveData, puts it in the loading state, then passes it to `loadFrom` together with the
 * matching `MigrationApi` call, so a caller observes the returned LiveData for the result. No
 * method reuses another's LiveData, so calling a step twice starts two independent loads. The
 * steps share no state in this class; the transaction id passed in ties them together.
 */
package app.migration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.tpbankmigration.PellerelRequestOtpRequest
import com.welsanex.sfvnlibrary.bean.tpbankmigration.PellerelVerifyOtpRequest
import com.welsanex.sfvnlibrary.bean.tpbankmigration.SignUserAgreementRequest
import app.network.loadFrom

class MigrationViewModel : ViewModel() {

    /**
     * Starts as null, and none of this class's methods read or write it.
     */
    var billCode: MutableLiveData<String?> = MutableLiveData(null)

    fun migrationStatus(applicationId: String): LiveData<Resource<Any>> {
        val data: MutableLiveData<Resource<Any>> = MutableLiveData()
        // Here the loading state is set synchronously, which must happen on the main thread.
        // Observers see it before `loadFrom` runs.
        data.value = Resource.loading(null)
        data.loadFrom(MigrationApi.api().status(applicationId))
        return data
    }

    fun pellerelRequestOtp(transactionId: String, otpType: Int): LiveData<Resource<Any>> {
        val data: MutableLiveData<Resource<Any>> = MutableLiveData()
        // The loading state is posted rather than set, so this may be called from any thread, and
        // the state reaches observers on a later main-thread pass.
        data.postValue(Resource.loading(null))
        data.loadFrom(MigrationApi.api().requestOtp(transactionId, PellerelRequestOtpRequest(otpType)))
        return data
    }

    fun pellerelResendOtp(transactionId: String, otpType: Int): LiveData<Resource<Any>> {
        val data: MutableLiveData<Resource<Any>> = MutableLiveData()
        data.postValue(Resource.loading(null))
        data.loadFrom(MigrationApi.api().resendOtp(transactionId, PellerelRequestOtpRequest(otpType)))
        return data
    }

    fun pellerelVerifyOtp(
            transactionId: String,
            otp: String,
            billCode: String
    ): LiveData<Resource<Any>> {
        val data: MutableLiveData<Resource<Any>> = MutableLiveData()
        data.postValue(Resource.loading(null))
        // This uses the `billCode` parameter, which shadows the field of the same name; the field
        // is left unchanged.
        data.loadFrom(MigrationApi.api().verifyOtp(transactionId, PellerelVerifyOtpRequest(otp, billCode)))
        return data
    }

    fun signPellerelAgreementInit(
            transactionId: String
    ): LiveData<Resource<Any>> {
        val data: MutableLiveData<Resource<Any>> = MutableLiveData()
        data.postValue(Resource.loading(null))
        // The request is built with no arguments, unlike the OTP steps, which pass `otpType`.
        data.loadFrom(MigrationApi.api().initSignAgreement(transactionId, PellerelRequestOtpRequest()))
        return data
    }

    fun signUserAgreementFinal(
            transactionId: String,
            saveUUID: Boolean
    ): LiveData<Resource<Any>> {
        val data: MutableLiveData<Resource<Any>> = MutableLiveData()
        data.postValue(Resource.loading(null))
        // The first request argument is always true; only `saveUUID` comes from the caller.
        data.loadFrom(MigrationApi.api().signUserAgreement(transactionId, SignUserAgreementRequest(true, saveUUID)))
        return data
    }

}
