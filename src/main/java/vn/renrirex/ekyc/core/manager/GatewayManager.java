/*
 * Hands out the step gateways for QR, capture, NFC, liveness and confirm, plus the server
 * ApiGateway, a DefaultGateway and the camera service. Flow code reaches all of them through one
 * object.
 */
package vn.renrirex.ekyc.core.manager;

import vn.renrirex.ekyc.core.gateway.ApiGateway;
import vn.renrirex.ekyc.core.gateway.CaptureGateway;
import vn.renrirex.ekyc.core.gateway.ConfirmGateway;
import vn.renrirex.ekyc.core.gateway.DefaultGateway;
import vn.renrirex.ekyc.core.gateway.LivenessGateway;
import vn.renrirex.ekyc.core.gateway.NfcGateway;
import vn.renrirex.ekyc.core.gateway.QrScannerGateway;
import vn.renrirex.ekyc.core.services.ICameraService;

public interface GatewayManager {
    QrScannerGateway getQrScannerGateway();

    CaptureGateway getCaptureGateway();

    NfcGateway getNfcGateway();

    LivenessGateway getLivenessGateway();

    ConfirmGateway getConfirmGateway();

    ApiGateway getApiGateway();

    /**
     * This is the base type that each of the five step gateways above extends.
     */
    DefaultGateway getDefaultGateway();

    ICameraService getCameraService();
}
