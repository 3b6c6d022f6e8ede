package vn.renrirex.ekyc.api.service;

import be.c_2;

import hg.o0_2;

import kg.f_2;
import kg.t_2;
import kg.w_2;

import pf.e0_2;

import vn.renrirex.ekyc.core.model.dto.ModelVersions;

/**
 * Both calls return Object; the typed response, wrapped in o0_2, is delivered through the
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
    @f_2("/api/sdk-model/download")
    @w_2
    Object fetchModel(
        @t_2("os") String type,
        @t_2("name") String name,
        @t_2("version") String version,
        c_2<? super o0_2<e0_2>> continuation);

    /**
     * Get the current model versions
     *
     * @param type Device OS name
     */
    @f_2("/api/sdk-model")
    Object getModelVersions(
        @t_2("os") String type,
        c_2<? super o0_2<ModelVersions>> continuation);
}
