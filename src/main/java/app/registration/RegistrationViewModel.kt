/*
 * Holds the state of the KTP and selfie capture steps and drives document upload for registration.
 * Capture flags live in two LiveData fields, persisted per cache key in KeyValueStore and saved to
 * a Bundle across recreation. Uploads chain from presignedToSquid through PresignedUrlCallback,
 * which clears presignedToSquidCall. Completed uploads and their local files are recorded in
 * KeyValueStore by document type.
 */
package app.registration

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network2.ApiRepository

import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.PresignedSquidUrlRequest
import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse

import app.network.loadFrom

import app.analytics.KeyValueStore

import retrofit2.Call

import java.io.File

class RegistrationViewModel : ViewModel() {

    /**
     * True once the KTP step has succeeded. It stays null until it is set by
     * loadKtpSelfieLiveDataCache, restore or observers.
     */
    val ktpLiveData = MutableLiveData<Boolean>()
    val selfieLiveData = MutableLiveData<Boolean>()

    /**
     * The presigned URL request still in flight. PresignedUrlCallback sets it to null when a
     * response arrives.
     */
    internal var presignedToSquidCall: Call<PresignedUrlResponse>? = null

    /**
     * A null cacheKey saves nothing.
     */
    fun ktpLiveDataCacheSave(cacheKey: String?, ktpMegSuc: Boolean) {
        if (cacheKey != null) {
            KeyValueStore.putValue(ktpMegSuc, "ktpLiveDataCache_$cacheKey")
        }
    }

    /**
     * megData and bizToken are stored here but not read back by loadKtpSelfieLiveDataCache.
     */
    fun selfieLiveDataCacheSave(
        cacheKey: String?,
        selfieMegSuc: Boolean,
        megData: String,
        bizToken: String
    ) {
        if (cacheKey != null) {
            KeyValueStore.putValue(selfieMegSuc, "selfieLiveDataCache_$cacheKey")
            KeyValueStore.putString("megdataCache_$cacheKey", megData)
            KeyValueStore.putString("bizTokenCache_$cacheKey", bizToken)
        }
    }

    /**
     * Only a stored true is applied, so a cached false or a missing entry leaves the current
     * LiveData values unchanged.
     */
    fun loadKtpSelfieLiveDataCache(cacheKey: String?) {
        if (cacheKey != null) {
            val ktpMegSuc = KeyValueStore.getValue(Boolean::class.java, "ktpLiveDataCache_$cacheKey") as Boolean?
            val selfieMegSuc = KeyValueStore.getValue(Boolean::class.java, "selfieLiveDataCache_$cacheKey") as Boolean?
            if (ktpMegSuc != null && ktpMegSuc) {
                ktpLiveData.value = true
            }
            if (selfieMegSuc != null && selfieMegSuc) {
                selfieLiveData.value = true
            }
        }
    }

    fun getConfigurations(): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        // postValue delivers the loading state on the main thread. ConfigurationCallback later
        // replaces it with success or error.
        res.postValue(Resource.loading(null))
        ApiRepository.api.getConfigurations().enqueue(ConfigurationCallback(res))
        return res
    }

    fun isRegistrationDocumentUploaded(docType: DocumentType): SquidRefCheckResponse? {
        // A document type whose value is X is stored under registration_uploaded_object_X, the
        // same key registrationUploadDocumentDone writes.
        val key = "registration_uploaded_object_${docType.value}"
        return KeyValueStore.getValue(SquidRefCheckResponse::class.java, key) as SquidRefCheckResponse?
    }

    fun registrationUploadDocumentDone(docType: DocumentType, refCheckResponse: SquidRefCheckResponse) {
        val key = "registration_uploaded_object_${docType.value}"
        KeyValueStore.putValue(refCheckResponse, key)
    }

    // Returns the stored file only if the document is marked as uploaded and the file still exists
    fun getRegistrationUploadDocumentDoneFile(docType: DocumentType): File? {
        // Both the uploaded marker and an existing file are required. A stale path, for example
        // after the file was deleted, yields null.
        val refCheckResponse = isRegistrationDocumentUploaded(docType)
        if (refCheckResponse != null) {
            // Must match the key written in registrationUploadDocumentDoneFile.
            val keyFile = "registration_ktp_" + docType.value
            val paramFile = KeyValueStore.getString(keyFile)
            if (paramFile != null) {
                val fileData = File(paramFile)
                if (fileData.exists()) {
                    return fileData
                }
            }
        }
        return null
    }

    /**
     * The registration_ktp_ prefix is used for every document type, not only KTP.
     */
    fun registrationUploadDocumentDoneFile(docType: DocumentType, data: File) {
        KeyValueStore.putString("registration_ktp_" + docType.value, data.absolutePath)
    }

    fun presignedToSquid(
        context: Context,
        appId: String,
        docType: DocumentType,
        photoFile: File
    ): LiveData<Resource<*>> {
        try {
            // Cancelling the previous request keeps a retry from having two uploads in flight. Any
            // exception from cancel is ignored.
            if (presignedToSquidCall != null) {
                presignedToSquidCall!!.cancel()
            }
        } catch (ignored: Exception) {
        }
        val res = MutableLiveData<Resource<*>>()
        // No loading Resource is set here, so observers see nothing until a callback publishes.
        presignedToSquidCall = ApiRepository.api
            .requestPresignedSquidUrl(PresignedSquidUrlRequest(appId, docType.value))
        presignedToSquidCall?.enqueue(
            PresignedUrlCallback(
                this,
                photoFile,
                appId,
                docType,
                res,
                context
            )
        )
        return res
    }

    fun submitPresignedUrlForce(
        appId: String,
        docType: DocumentType,
        resp: PresignedUrlResponse
    ): LiveData<Resource<*>> {
        val res = MutableLiveData<Resource<*>>()
        res.postValue(Resource.loading(null))
        // The presigned URL and scan reference from an earlier response are resubmitted with the
        // final flag set to true.
        res.loadFrom(ApiRepository.requestPresignedAppUrl(appId, docType, resp.presigned_url, resp.scan_reference, true))
        return res
    }

    fun restore(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // getBoolean returns false for a missing key, so both flags become non-null after a
            // restore.
            ktpLiveData.value = savedInstanceState.getBoolean("ktpLiveData")
            selfieLiveData.value = savedInstanceState.getBoolean("selfieLiveData")
        }
    }

    fun save(outState: Bundle) {
        // Unset flags are saved as false, and restore reads them back as false rather than null.
        outState.putBoolean("ktpLiveData", ktpLiveData.value ?: false)
        outState.putBoolean("selfieLiveData", selfieLiveData.value ?: false)
    }

}
