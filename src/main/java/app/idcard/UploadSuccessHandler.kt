package app.idcard

import androidx.lifecycle.MutableLiveData
import app.network2.ApiRepository
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.ErrorBean
import com.welsanex.sfvnlibrary.bean.NetworkError
import com.welsanex.sfvnlibrary.bean.PresignedUrlResponse
import com.welsanex.sfvnlibrary.bean.Resource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.Interpolation
import java.io.File

/**
 * Second step of the upload: once the photo is stored at the presigned URL, the document check is
 * requested for it and its result goes to liveData. A failed upload deletes the local photo.
 */
class UploadSuccessHandler(
    private val appId: String,
    private val docType: DocumentType,
    private val presignedUrl: PresignedUrlResponse,
    private val cropFlag: Boolean?,
    private val photoFile: File,
    private val liveData: MutableLiveData<Resource<PresignedUrlResponse>>,
    private val response: PresignedUrlResponse,
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            Interpolation.bind(
                liveData,
                ApiRepository.requestPresignedAppUrl(appId, docType, presignedUrl.presigned_url, presignedUrl.scan_reference, false, cropFlag)
            )
        } else {
            photoFile.delete()
            liveData.postValue(Resource.error(null, ErrorBean()))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        photoFile.delete()
        liveData.postValue(Resource.error(null, NetworkError(t)))
    }
}
