/*
 * Gives callers one place to reach each step's gateway, the API and default gateways, and the
 * camera service; implementations decide which instances back them.
 */
package vn.renrirex.ekyc.core.manager

import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.CaptureGateway
import vn.renrirex.ekyc.core.gateway.ConfirmGateway
import vn.renrirex.ekyc.core.gateway.DefaultGateway
import vn.renrirex.ekyc.core.gateway.LivenessGateway
import vn.renrirex.ekyc.core.gateway.NfcGateway
import vn.renrirex.ekyc.core.gateway.QrScannerGateway
import vn.renrirex.ekyc.core.services.ICameraService

interface GatewayManager {
    val qrScannerGateway: QrScannerGateway

    val captureGateway: CaptureGateway

    val nfcGateway: NfcGateway

    val livenessGateway: LivenessGateway

    val confirmGateway: ConfirmGateway

    val apiGateway: ApiGateway

    /**
     * The base class that the capture, confirm, liveness, NFC and QR gateways extend.
     */
    val defaultGateway: DefaultGateway

    val cameraService: ICameraService
}
