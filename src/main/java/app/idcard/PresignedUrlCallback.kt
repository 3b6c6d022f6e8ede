/*
 * Receives the reply to the presigned URL request started by IdCardViewModel.presignedToSquid. On
 * success it clears the pending call, keeps the reply as lastPresignedUrl and uploads the photo to
 * presigned_url, leaving UploadSuccessHandler to update the LiveData. On error it deletes the
 * local photo, clears the pending call and sets an error Resource.
 */
package app.idcard

import androidx.lifecycle.MutableLiveData

import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.Resource

import java.io.File

import app.common.ApiCallback
import app.network2.ApiRepository

class PresignedUrlCallback(
    private val viewModel: IdCardViewModel,
    private val photoFile: File,
    private val appId: String,
    private val docType: DocumentType,
    private val cropFlag: Boolean?,
    private val liveData: MutableLiveData<Resource<PresignedUrlResponse>>
) : ApiCallback<PresignedUrlResponse>() {

    public override fun onSuccess(resp: BaseBean) {
        val presignedUrlResp = resp as PresignedUrlResponse
        // Cleared before the upload starts, so a later presignedToSquid cancels nothing, and the
        // upload itself is not tracked.
        viewModel.presignedToSquidCall = null
        viewModel.lastPresignedUrl = presignedUrlResp
        val presignedUrl = presignedUrlResp.presigned_url
        val photoFile = photoFile
        val responseData = presignedUrlResp
        ApiRepository.uploadFile(photoFile, presignedUrl)
            .enqueue(UploadSuccessHandler(appId, docType, responseData, cropFlag, photoFile, liveData, responseData))
    }

    public override fun onError(error: BaseBean) {
        try {
            // The photo is deleted on failure, so a retry needs a new capture.
            photoFile.delete()
        } catch (ignored: Exception) {

        }
        viewModel.presignedToSquidCall = null
        val resp = error
        liveData.value = Resource.error(null, resp)
    }
}
