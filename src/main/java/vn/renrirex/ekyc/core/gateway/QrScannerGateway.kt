/*
 * A gateway whose suspend process turns scanned QR data into a string result.
 */
package vn.renrirex.ekyc.core.gateway

abstract class QrScannerGateway : DefaultGateway() {
    abstract suspend fun process(qrData: String): String
}
