/*
 * Saves ID-card check results and local photo paths in KeyValueStore, and runs the presigned
 * upload request for a captured photo. Results are stored under "registration_uploaded_object_"
 * plus the document type value, and paths under "registration_ktp_" plus the same value. Each
 * document type therefore keeps one entry, and a later save replaces it. presignedToSquid keeps
 * its Call in presignedToSquidCall. PresignedUrlCallback clears that field and fills
 * lastPresignedUrl, which submitPresignedUrlForce needs.
 */
package app.idcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.PresignedSquidUrlRequest
import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse

import java.io.File

import app.analytics.KeyValueStore

import util.Interpolation

import app.network2.ApiRepository

import retrofit2.Call

class IdCardViewModel : ViewModel() {

    /**
     * Set before enqueue so that the next presignedToSquid call can cancel it;
     * PresignedUrlCallback resets it to null on success and on error.
     */
    internal var presignedToSquidCall: Call<PresignedUrlResponse>? = null

    /**
     * The last presigned upload target, kept so a rejected photo can be submitted again with force.
     */
    var lastPresignedUrl: PresignedUrlResponse? = null

    fun registrationIdCardResponseCode(squidRespCode: SquidRefCheckResponse) {
        // All document types share this one key, so each save replaces the previous result.
        KeyValueStore.putValue(squidRespCode, "ktp_resp_code")
    }

    fun getRegistrationIdCardResponseCode(): SquidRefCheckResponse? {
        return KeyValueStore.getValue(SquidRefCheckResponse::class.java, "ktp_resp_code") as SquidRefCheckResponse?
    }

    fun registrationUploadDocumentDone(
        docType: DocumentType,
        value: SquidRefCheckResponse
    ) {
        val key = "registration_uploaded_object_" +
                docType.value

        KeyValueStore.putValue(value, key)
    }

    /**
     * Returns the saved result for the type, or null when none was saved.
     */
    fun isRegistrationDocumentUploaded(docType: DocumentType): SquidRefCheckResponse? {
        val key = "registration_uploaded_object_" +
                docType.value

        return KeyValueStore.getValue(SquidRefCheckResponse::class.java, key) as SquidRefCheckResponse?
    }

    fun registrationUploadDocumentDoneFile(
        docType: DocumentType,
        value: File
    ) {
        val prefix = "registration_ktp_"
        val fullKey = prefix + docType.value


        // Only the path is stored, and the file itself can be deleted later.
        KeyValueStore.putString(fullKey, value.absolutePath)
    }

    fun getRegistrationUploadDocumentDoneFile(docType: DocumentType): File? {
        // A path saved for a type with no stored result is ignored, and a path whose file no
        // longer exists also gives null.
        if (isRegistrationDocumentUploaded(docType) == null) return null
        val key = "registration_ktp_" + docType.value
        val localFileKey = KeyValueStore.getString(key)
        return localFileKey?.takeIf { File(it).exists() }?.let { File(it) }
    }


    fun presignedToSquid(
        appId: String,
        docType: DocumentType,
        photoFile: File,
        cropFlag: Boolean?
    ): LiveData<Resource<PresignedUrlResponse>> {
        // Any earlier request still held is cancelled before the new one starts, and an exception
        // from cancel is swallowed.
        try {
            val existingCall = this.presignedToSquidCall
            existingCall?.cancel()
        } catch (ex: Exception) {
            // ignore cancellation failures
        }
        val liveData = MutableLiveData<Resource<PresignedUrlResponse>>()
        liveData.postValue(Resource.loading<PresignedUrlResponse>(null))
        val responseCall = ApiRepository.api.requestPresignedSquidUrl(
            PresignedSquidUrlRequest(application_id = appId, document_type = docType.value)
        )
        this.presignedToSquidCall = responseCall
        // If the API gives no Call, nothing is enqueued and the LiveData stays at loading.
        responseCall?.enqueue(
            PresignedUrlCallback(this, photoFile, appId, docType, cropFlag, liveData)
        )
        return liveData
    }

    fun submitPresignedUrlForce(
        appId: String,
        docType: DocumentType,
        resp: PresignedUrlResponse,
        cropFlag: Boolean?
    ): LiveData<Resource<PresignedUrlResponse>> {
        val liveData = MutableLiveData<Resource<PresignedUrlResponse>>()
        liveData.postValue(Resource.loading<PresignedUrlResponse>(null))
        // Does not upload the file again: it reuses the presigned_url and scan_reference of the
        // earlier response with a fixed true flag. This request is not kept in
        // presignedToSquidCall, so a later presignedToSquid cannot cancel it.
        Interpolation.bind(
            liveData,
            ApiRepository.requestPresignedAppUrl(
                appId,
                docType,
                resp.presigned_url,
                resp.scan_reference,
                true,
                cropFlag
            )
        )
        return liveData
    }
}
