/*
 * Sends NFC verification results to the server and exposes the call state as LiveData.
 * validateIdCard posts loading, encrypts non-blank raw chip data with JNIEncryptor, builds the
 * request and enqueues it, passing the same LiveData to ResultCallback. postValue is used so the
 * state can be updated from any thread.
 */
package app.nfc

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network2.ApiRepository
import app.network2.ResultCallback
import com.welsanex.sfvnlibrary.bean.JNIEncryptor
import com.welsanex.sfvnlibrary.bean.NfcRequest
import com.welsanex.sfvnlibrary.bean.Resource

class NfcVerifyViewModel : ViewModel() {

    private val internalViewState = MutableLiveData<Resource<NfcBetaResponse>>()
    val viewState: LiveData<Resource<NfcBetaResponse>> = internalViewState

    fun validateIdCard(
        context: Context,
        applicationId: String,
        scanRef: String,
        status: String,
        nfcRawData: String
    ) {
        internalViewState.postValue(Resource.loading(null))

        // Blank raw data, such as the empty string sent on the error path, leaves the encrypted
        // field null.
        val encryptedData = nfcRawData.takeIf { it.isNotBlank() }?.let { data ->
            JNIEncryptor().apply {
                encrypt(context, data)
            }.getCalculation
        }

        val request = NfcRequest(
            applicationId,
            scanRef,
            status,
            encryptedData
        )

        ApiRepository.getApi()
            .validateNfc(request)
            .enqueue(ResultCallback(internalViewState))
    }
}
