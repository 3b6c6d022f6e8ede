/*
 * Wraps a lazily built ApiService and turns app-level arguments into the KYC request objects it
 * expects. Most methods return the service's call object without starting it, so the caller
 * decides whether to enqueue or execute it. validateNfc is the exception: it runs its call
 * synchronously and converts the outcome into a Resource. The service is built from
 * ServiceFactory.kyc() on the first access to api.
 */
package app.network2

import android.net.Uri
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.KycRegisterRequest
import com.welsanex.sfvnlibrary.bean.PresignedAppUrlRequest
import com.welsanex.sfvnlibrary.bean.SetGpsDataRequest
import com.welsanex.sfvnlibrary.bean.ErrorBean
import com.welsanex.sfvnlibrary.bean.NetworkError
import com.welsanex.sfvnlibrary.bean.Resource
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

object ApiRepository : KycRepository {

    /**
     * The getter is renamed to api on the JVM so its name does not clash with the explicit
     * getApi() function below.
     */
    @get:JvmName("api")
    val api: ApiService by lazy { ServiceFactory.kyc() }

    fun getApi(): ApiService = api

    /**
     * The version is derived from cropFlag: true sends 3, false sends 2 and null sends 1. For
     * document_url, only the last path segment is sent, so a URL whose path ends in scan/abc.jpg
     * sends abc.jpg; the whole string is used when there is no segment.
     */
    fun requestPresignedAppUrl(
        scanRefId: String,
        documentName: DocumentType,
        presignedUrl: String,
        presignedUrlKey: String,
        isRetry: Boolean = false,
        cropFlag: Boolean? = null
    ) = api.getPresignedAppUrl(
        PresignedAppUrlRequest(
            application_id = scanRefId,
            document_type = documentName.value,
            document_url = Uri.parse(presignedUrl).lastPathSegment ?: presignedUrl,
            scan_ref = presignedUrlKey,
            force = isRetry,
            version = if (cropFlag == true) 3 else if (cropFlag == false) 2 else 1
        )
    )

    /**
     * Sends the file's raw bytes as application/octet-stream to the given url.
     */
    fun uploadFile(file: File, url: String) = api.upload(url, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))

    override fun setGpsData(applicationId: String, request: SetGpsDataRequest) = api.putGpsData(applicationId, request)
    override fun fetchStatus(applicationId: String) = api.getStatus(applicationId)
    override fun registerKyc(applicationId: String, request: KycRegisterRequest) = api.register(applicationId, request)

    /**
     * One blocking poll of the NFC status; the attempt number goes with it.
     */
    fun validateNfc(applicationId: String, attempt: Int): Resource<*> = try {
        // execute() blocks the calling thread until the response arrives.
        val response = api.pollNfcStatus(applicationId, attempt).execute()
        val body = response.body()
        // A non-2xx response or an empty body both give an error with a default ErrorBean. Only
        // IOException is caught; other exceptions reach the caller.
        if (response.isSuccessful && body != null) Resource.success(body) else Resource.error(null, ErrorBean())
    } catch (e: IOException) {
        Resource.error(null, NetworkError(e))
    }
}
