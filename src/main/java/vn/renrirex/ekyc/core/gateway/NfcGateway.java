/*
 * NFC step contract: process suspends until it yields the NFCRawData that was read.
 */
package vn.renrirex.ekyc.core.gateway;

import kotlin.coroutines.Continuation;

import vn.renrirex.ekyc.core.model.dto.NFCRawData;

public abstract class NfcGateway extends DefaultGateway {
    public abstract Object process(Continuation<? super NFCRawData> continuation);
}
