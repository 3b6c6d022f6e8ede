/*
 * Second step of a document upload started by RegistrationViewModel.presignedToSquid. When the
 * presigned URL request ends, it first clears the owner's pending call. On success it uploads the
 * photo to the returned URL and hands reporting to an UploadCallback that writes to the same
 * LiveData. On failure it deletes the photo and publishes an error.
 */
package app.registration

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.Resource

import app.network2.ApiRepository

import java.io.File

import callback.BaseCallback

class PresignedUrlCallback(
    private val owner: RegistrationViewModel,
    private val photoFile: File,
    private val appId: String,
    private val docType: DocumentType,
    private val resultLiveData: MutableLiveData<Resource<*>>,
    private val context: Context
) : BaseCallback<PresignedUrlResponse>() {

    override fun handleError(error: BaseBean) {
        try {
            // Any exception from the delete is swallowed so the error still reaches the observer.
            photoFile.delete()
        } catch (ignored: Exception) {
        }
        // Clearing the reference means the next presignedToSquid has no finished call to cancel.
        owner.presignedToSquidCall = null
        resultLiveData.value = Resource.error(null, error)
    }

    override fun handleSuccess(bean: BaseBean) {
        val resp = bean as PresignedUrlResponse
        owner.presignedToSquidCall = null
        // Upload the photo to the presigned URL that was just obtained
        val call = ApiRepository.uploadFile(photoFile, resp.presigned_url)
        call.enqueue(
            UploadCallback(
                appId,
                docType,
                resp,
                photoFile,
                resultLiveData,
                context,
                resp
            )
        )
    }
}
