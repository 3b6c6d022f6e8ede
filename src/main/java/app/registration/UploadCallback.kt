/*
 * Handles the answer to a photo's PUT to its presigned URL. A success chains the submit call,
 * whose own callback gets the same LiveData and the earlier presigned answer, and any failure ends
 * in one error Resource on the LiveData.
 */
package app.registration

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.network2.ApiRepository
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.ErrorBean
import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.Resource
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Second step: once the photo is stored at the presigned URL, the URL and its scan reference are
 * submitted; a failed upload deletes the photo and reports "Error S3 ...".
 */
class UploadCallback(
    private val appId: String,
    private val docType: DocumentType,
    private val presignedUrlResponse: PresignedUrlResponse,
    private val photoFile: File,
    private val resultLiveData: MutableLiveData<Resource<*>>,
    private val context: Context,
    private val previousPresignedUrlResponse: PresignedUrlResponse
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            // Sends the URL the photo was just stored at, not previousPresignedUrlResponse, which
            // goes only to the next callback.
            ApiRepository.requestPresignedAppUrl(appId, docType, presignedUrlResponse.presigned_url, presignedUrlResponse.scan_reference)
                .enqueue(PreviousUrlRefCheckCallback(context, resultLiveData, previousPresignedUrlResponse))
        } else {
            fail("Error S3 " + response.message())
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // A throwable without a message gives "Error S3 null", since Kotlin string concatenation
        // writes null as text.
        fail("Error S3 " + t.message)
    }

    private fun fail(message: String) {
        // A failing delete is ignored so the error still reaches the LiveData.
        try {
            photoFile.delete()
        } catch (ignored: Exception) {
        }
        resultLiveData.value = Resource.error(null, ErrorBean(BaseBean(0, message)))
    }
}
