/*
 * A gateway whose suspend process returns raw NFC data, which subclasses supply.
 */
package vn.renrirex.ekyc.core.gateway

import vn.renrirex.ekyc.core.model.dto.NFCRawData

abstract class NfcGateway : DefaultGateway() {
    abstract suspend fun process(): NFCRawData
}
