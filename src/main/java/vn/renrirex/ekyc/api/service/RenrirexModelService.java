package vn.renrirex.ekyc.api.service;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import vn.renrirex.ekyc.core.model.dto.ModelVersions;

/**
 * Both calls return Object; the typed response, wrapped in Response, is delivered through the
 * continuation parameter instead.
 */
public interface RenrirexModelService {

    /**
     * Download the model file as a streamed response
     *
     * @param type  Device OS name
     * @param name  Model name
     * @param version Model version name
     */
    @GET("/api/sdk-model/download")
    @Streaming
    Object fetchModel(
        @Query("os") String type,
        @Query("name") String name,
        @Query("version") String version,
        Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Get the current model versions
     *
     * @param type Device OS name
     */
    @GET("/api/sdk-model")
    Object getModelVersions(
        @Query("os") String type,
        Continuation<? super Response<ModelVersions>> continuation);
}
