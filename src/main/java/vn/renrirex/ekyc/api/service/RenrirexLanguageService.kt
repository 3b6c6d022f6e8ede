package vn.renrirex.ekyc.api.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import vn.renrirex.ekyc.core.model.dto.DynamicLanguage
import vn.renrirex.ekyc.core.model.dto.LanguageVersion

interface RenrirexLanguageService {

    /**
     * The customer query defaults to null, and Retrofit leaves out null query values, so the
     * request then carries only type and language. The three headers are required.
     */
    @GET("lang/get")
    suspend fun getLanguage(
        /* KLP app type */
        @Query("type") type: String,
        /* KLP current  language code */
        @Query("language") languageCode: String,

        /* KLP current customer id */
        @Query("customer") customer: String? = null,

        /* KLP header */
        @Header("p93337") p93337Header: String,
        @Header("x-device-id") deviceIdHeader: String,
        @Header("x-device-model") deviceModelHeader: String,
    ): Response<DynamicLanguage>

    /**
     * Unlike getLanguage, the language code may be null here, and the language parameter is then
     * dropped from the request.
     */
    @GET("lang/versions")
    suspend fun getLanguageVersions(
        /* KLP app type */
        @Query("type") type: String,
        /* KLP current language code */
        @Query("language") languageCode: String?,

        /* KLP current customer id */
        @Query("customer") customer: String? = null,
    ): Response<LanguageVersion>
}
