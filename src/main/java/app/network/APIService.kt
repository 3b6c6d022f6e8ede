/*
 * Declares two NFC calls as RxJava Singles of the raw response body, so callers parse the bytes
 * themselves.
 */
package app.network

import com.zenrador.nfc.sdk.nfc.stepNfc.model.request.NfcModel
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The older NFC SDK's backend, at CustomSdk.baseUrl.
 */
interface APIService {

    /**
     * The body is a free map of named fields.
     */
    @POST("nfc/compare-face")
    fun compareFace(@Body body: HashMap<String, Any>): Single<ResponseBody>

    @POST("nfc/result")
    fun postNfcResult(@Body body: NfcModel): Single<ResponseBody>
}
