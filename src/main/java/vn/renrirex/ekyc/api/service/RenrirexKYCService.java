/*
 * Declares one call on the api/auth/get-token path that takes an Authorization header value and a
 * KLPGetSessionRequest body and returns Object.
 */
package vn.renrirex.ekyc.api.service;

import be.c_2;

import kg.a_2;
import kg.i;
import kg.o_2;

import vn.renrirex.ekyc.core.model.dto.KLPGetSessionRequest;
import vn.renrirex.ekyc.core.model.dto.KLPSessionResult;

public interface RenrirexKYCService {

    @o_2("api/auth/get-token")
    Object getSession(
        @i("Authorization") String authToken,
        @a_2 KLPGetSessionRequest body,
        c_2<? super KLPSessionResult> continuation);
}
