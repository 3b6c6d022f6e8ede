/*
 * Tracks whether the ID card and selfie steps of KYC are done and runs the document upload chain.
 * Two Boolean LiveData flags move between the ViewModel, a Bundle (save/restore) and DbManager,
 * where they are stored under keys suffixed with the application id. Per-document results are
 * cached in DbManager under keys built from the DocumentType value. An upload runs in three
 * stages, each started only from the previous stage's callback: fetch a presigned URL, upload the
 * photo to it, then submit that URL and scan reference. Every stage reports into one LiveData that
 * the caller gets back right away. getConfigurations fetches the global config and stores it
 * before it reports success.
 */
package com.welsanex.samsung.financingvn.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.ConfigurationResponse
import com.welsanex.samsung.financingvn.bean.ErrorBean
import com.welsanex.samsung.financingvn.bean.PresignedUrlResponse
import com.welsanex.samsung.financingvn.bean.Resource
import com.welsanex.samsung.financingvn.bean.SquidRefCheckResponse
import com.welsanex.samsung.financingvn.database.DbManager
import com.welsanex.samsung.financingvn.fragment.DocumentType
import com.welsanex.samsung.financingvn.network.ApiCallRepository
import com.welsanex.samsung.financingvn.network.MyCallback
import com.welsanex.samsung.financingvn.network.MyCallback2
import com.welsanex.samsung.financingvn.util.ConfigurationsDb

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KycViewModel() : ViewModel() {

    /**
     * The DB cache load can only set these to true; restore from a Bundle can also set them to
     * false.
     */
    val ktpLiveData = MutableLiveData<Boolean>()
    val selfieLiveData = MutableLiveData<Boolean>()
    /**
     * A null applicationId skips the write and gives no sign of it.
     */
    fun ktpLiveDataCacheSave(
        applicationId:String?,
        result: Boolean
    ){
        if(applicationId != null)
        DbManager.setDbKeyValue("ktpLiveDataCache_" + applicationId, result)
    }

    /**
     * All three values are stored under the same application-id suffix; the megdata and bizToken
     * entries are never read back in this class.
     */
    fun selfieLiveDataCacheSave(
        applicationId:String?,
        result: Boolean,
        megData: String, bizToken:String
    ){
        if (applicationId != null) {
            DbManager.setDbKeyValue("selfieLiveDataCache_" + applicationId, result)
            DbManager.setDbKeyValue("megdataCache_" + applicationId, megData)
            DbManager.setDbKeyValue("bizTokenCache_" + applicationId, bizToken)
        }
    }
    /**
     * Only true results change a flag, so a false or missing cache entry leaves the current value
     * as it is and cannot clear a flag.
     */
    fun loadKtpSelfieLiveDataCache(
        applicationId:String?
    )
    {

        if (applicationId != null) {
            // Any result that is not true, null included, fails the checks below and is ignored.
            val ktpLiveDataResult =
                DbManager.getDbKeyObject("ktpLiveDataCache_" + applicationId, Boolean::class.java) as Boolean?
            val selfieLiveDataResult =
                DbManager.getDbKeyObject("selfieLiveDataCache_" + applicationId, Boolean::class.java) as Boolean?
            if (ktpLiveDataResult == true) {
               ktpLiveData.value = true
            }
            if (selfieLiveDataResult == true) {
               selfieLiveData.value = true
            }

        }

    }

    fun getConfigurations(): MutableLiveData<Resource<ConfigurationResponse>> {
        val data: MutableLiveData<Resource<ConfigurationResponse>> =
            MutableLiveData<Resource<ConfigurationResponse>>()
        ApiCallRepository.getConfigurations().enqueue(object :
            MyCallback<ConfigurationResponse>() {
            override fun onResponse(resp: ConfigurationResponse) {
                super.onResponse(resp)
                // Success is posted even when global_config is null; in that case only the config
                // save is skipped.
                if (resp?.global_config != null) {
                    ConfigurationsDb.saveConfig(
                        resp.global_config,
                        ConfigurationsDb.TYPE_DEFAULT
                    )
                }
                data.value = Resource.success(resp)
            }

            override fun onError(error: BaseBean) {
                super.onError(error)
                // Errors carry no data, only the BaseBean from the callback.
                data.value = Resource.error(null, error)
            }
        })
        return data
    }

    fun save(outState: Bundle) {
        // A flag that never got a value is saved as false.
        outState.putBoolean("ktpLiveData",ktpLiveData.value?:false)
        outState.putBoolean("selfieLiveData",selfieLiveData.value?:false)
    }

    /**
     * A null Bundle, as on first creation, leaves the flags untouched; a missing key reads as
     * false.
     */
    fun restore(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            ktpLiveData.value = savedInstanceState.getBoolean("ktpLiveData")
            selfieLiveData.value = savedInstanceState.getBoolean("selfieLiveData")
        }
    }

    /**
     * Returns the cached check response for this document type, stored by
     * registrationUploadDocumentDone.
     */
    fun isRegistrationDocumentUploaded(docType: DocumentType): SquidRefCheckResponse? {
        return DbManager.getDbKeyObject(
            "registration_uploaded_object_" + docType.value,
            SquidRefCheckResponse::class.java
        ) as SquidRefCheckResponse?
    }

    /**
     * A file comes back only if the cached response exists and the stored path still points to an
     * existing file. If the path is stored but the file is gone, the result is null.
     */
    fun getRegistrationUploadDocumentDoneFile(docType: DocumentType): File? {
        isRegistrationDocumentUploaded(docType)?.let {
            DbManager.getDbKey("registration_ktp_" + docType.value)?.let {
                val file = File(it)
                if (file.exists()) {
                    return file
                }
            }
        }

        return null
    }

    fun registrationUploadDocumentDoneFile(docType: DocumentType, value: File) {
        // The "registration_ktp_" prefix is used for every document type; the docType value alone
        // keeps the keys apart.
        DbManager.setDbKeyValue("registration_ktp_" + docType.value, value.absolutePath)
    }

    fun registrationUploadDocumentDone(docType: DocumentType, value: SquidRefCheckResponse) {
        DbManager.setDbKeyValue("registration_uploaded_object_" + docType.value, value)
    }

    /**
     * Holds the in-flight presigned-URL request so that a new upload cancels it. It is cleared
     * once that request answers.
     */
    private var presignedToSquidCall: Call<PresignedUrlResponse>? = null
    fun presignedToSquid(
        context: Context,
        appId: String,
        docType: DocumentType,
        photoFile: File
    ): MutableLiveData<Resource<SquidRefCheckResponse>>{
        try {
            // Any exception from cancel is swallowed so a new upload can always start.
            presignedToSquidCall?.cancel()
        }catch (e: java.lang.Exception){

        }
        val data: MutableLiveData<Resource<SquidRefCheckResponse>> =
            MutableLiveData<Resource<SquidRefCheckResponse>>()
        // If getPresignedSquidUrl returns null, nothing is enqueued and the returned LiveData
        // never gets a value.
        presignedToSquidCall = ApiCallRepository.getPresignedSquidUrl(appId, docType)?.apply {
            enqueue(object : MyCallback<PresignedUrlResponse>() {
                override fun onResponse(resp: PresignedUrlResponse) {
                    // Cleared before the upload starts. The upload and submit calls are never
                    // stored, so a later presignedToSquid cannot cancel them.
                    presignedToSquidCall = null
                    super.onResponse(resp)
                    ApiCallRepository.uploadFile(resp.presigned_url, photoFile).enqueue(object : Callback<Void> {
                        override fun onResponse(xCall: Call<Void>, response: Response<Void>) {
                            if(response.isSuccessful){
                                // The submit uses the same presigned_url and scan_reference that
                                // the upload used, and its result goes straight into data through
                                // MyCallback2.
                                ApiCallRepository.submitPresignedUrl(appId, docType, resp.presigned_url, resp.scan_reference)
                                    .enqueue(object : MyCallback2<SquidRefCheckResponse>(context, data){
                                        override fun onResponse(squidResp: SquidRefCheckResponse) {
                                            // The presigned response is set on the result before
                                            // super runs, so whatever super does with the result
                                            // already has the input that submitPresignedUrlForce
                                            // needs.
                                            squidResp.previousPresignedUrlResponse = resp
                                            super.onResponse(squidResp)
                                        }
                                    })
                            }else{
                                try {
                                    // A non-success upload deletes the local photo and reports an
                                    // error with code 0 and the HTTP status message.
                                    photoFile.delete()
                                }catch (e: Exception) {}
                                data.value = Resource.error(null, ErrorBean(
                                    BaseBean(0, "Error S3 " + response.message())))
                            }
                        }

                        override fun onFailure(call: Call<Void>, t: Throwable) {
                            try {
                                // A network failure during upload is handled the same way, using
                                // the throwable's message.
                                photoFile.delete()
                            }catch (e: Exception) {}
                            data.value = Resource.error(null, ErrorBean(
                                BaseBean(0, "Error S3 " + t.message)))
                        }
                    })
                }

                override fun onError(error: BaseBean) {
                    try {
                        // A failed presigned-URL request also deletes the photo, so every failure
                        // path removes the local file.
                        photoFile.delete()
                    }catch (e: Exception) {}
                    presignedToSquidCall = null
                    super.onError(error)
                    data.value = Resource.error(null, error)
                }
            })
        }

        return data
    }

    /**
     * Resubmits an earlier presigned response with the extra true argument and no new upload. The
     * call is not tracked, so presignedToSquid cannot cancel it.
     */
    fun submitPresignedUrlForce(
        context: Context,
        appId: String,
        docType: DocumentType,
        resp: PresignedUrlResponse
    ): MutableLiveData<Resource<SquidRefCheckResponse>>{
        val data: MutableLiveData<Resource<SquidRefCheckResponse>> =
            MutableLiveData<Resource<SquidRefCheckResponse>>()
        ApiCallRepository.submitPresignedUrl(appId, docType, resp.presigned_url, resp.scan_reference, true)
            .enqueue(MyCallback2<SquidRefCheckResponse>(context, data))
        return data
    }
}
