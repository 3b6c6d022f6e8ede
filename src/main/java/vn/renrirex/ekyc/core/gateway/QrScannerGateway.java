/*
 * QR step contract: process suspends, mapping an input string to a result string.
 */
package vn.renrirex.ekyc.core.gateway;

import kotlin.coroutines.Continuation;

public abstract class QrScannerGateway extends DefaultGateway {
    public abstract Object process(String data, Continuation<? super String> continuation);
}
