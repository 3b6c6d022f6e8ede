/*
 * Declares one call on the /api/nfc/location path. Both arguments carry the same part annotation,
 * and the last parameter carries the NFCLocationResp result type.
 */
package vn.renrirex.ekyc.api.service;

import be.c_2;

import hg.o0_2;

import kg.l_2;
import kg.o_2;
import kg.q_2;

import pf.t_2;

import vn.renrirex.ekyc.core.model.dto.NFCLocationResp;

public interface RenrirexNFCService {

    /**
     * Sends the NFC location as a multipart request
     */
    @l_2
    @o_2("/api/nfc/location")
    Object getNFCLocation(
        @q_2 t_2 macMerchantHeaderMap,
        @q_2 t_2 dataBodyMap,
        c_2<? super o0_2<NFCLocationResp>> continuation);
}
