/*
 * Builds one APIService through ApiClient and shares it as a static field.
 */
package app.network

import com.zenrador.nfc.sdk.http.ApiClient

abstract class ApiServiceHolder {
    companion object {
        @JvmField
        val apiService: APIService = ApiClient().getService(APIService::class.java)
    }
}
