package app.network2

import android.net.Uri
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.KycRegisterRequest
import com.welsanex.sfvnlibrary.bean.PresignedAppUrlRequest
import com.welsanex.sfvnlibrary.bean.SetGpsDataRequest
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Singleton; the Retrofit service is created on first use, not at class load.
 */
object ApiRepository : ApiService {

    private val api by lazy { ServiceFactory.kyc() }

    fun requestPresignedAppUrl(
        applicationId: String,
        type: DocumentType,
        url: String,
        scanRef: String,
        slow: Boolean = false,
        isFront: Boolean? = null
    ) = api.getPresignedAppUrl(
        PresignedAppUrlRequest(
            applicationId = applicationId,
            fileType = type.value,
            fileName = Uri.parse(url).lastPathSegment ?: url,
            scanRef = scanRef,
            slowSpeed = slow,
            facingType = if (isFront == true) 3 else if (isFront == false) 2 else 1
        )
    )

    /**
     * Sends the file's raw bytes with no multipart wrapping.
     */
    fun uploadFile(file: File, url: String) = api.upload(url, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))

    override fun setGpsData(applicationId: String, request: SetGpsDataRequest) = api.putGpsData(applicationId, request)
    override fun fetchStatus(applicationId: String) = api.getStatus(applicationId)
    override fun registerKyc(applicationId: String, request: KycRegisterRequest) = api.register(applicationId, request)
}
