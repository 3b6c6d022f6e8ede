/*
 * Supplies the gateways the capture flow uses, around a camera service passed in. API calls build
 * a fresh RenrirexKYCRepository from CaptureSDK.sdkConfig's base URL, so CaptureSDK must have been
 * initialized first, as RenrirexSDK.start does before launching its activity. Liveness turns
 * MegLive's callback-based detection into a suspend call that completes when the callback fires.
 */
package vn.renrirex.ekyc.kalapasdk.manager

import android.content.Context
import android.graphics.Bitmap
import com.megvii.meglive_sdk.manager.MegLiveManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.renrirex.ekyc.api.repository.RenrirexKYCRepository
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.common.extension.base64ToBitmap
import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.CaptureGateway
import vn.renrirex.ekyc.core.gateway.ConfirmGateway
import vn.renrirex.ekyc.core.gateway.DefaultGateway
import vn.renrirex.ekyc.core.gateway.LivenessGateway
import vn.renrirex.ekyc.core.gateway.LivenessResult
import vn.renrirex.ekyc.core.gateway.NfcGateway
import vn.renrirex.ekyc.core.gateway.QrScannerGateway
import vn.renrirex.ekyc.core.gateway.action.UserAction
import vn.renrirex.ekyc.core.manager.GatewayManager
import vn.renrirex.ekyc.core.model.dto.BaseResponse
import vn.renrirex.ekyc.core.model.dto.ConfirmResult
import vn.renrirex.ekyc.core.model.dto.IdCardScanResult
import vn.renrirex.ekyc.core.model.dto.RenrirexResult
import vn.renrirex.ekyc.core.model.dto.NFCRawData
import vn.renrirex.ekyc.core.model.dto.SelfieResult
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.core.services.ICameraService

/**
 * The context parameter is not stored. cameraService is the instance RenrirexSDK builds around the
 * shared detection manager. Each gateway is created once per manager and kept for its lifetime.
 */
class RenrirexSDKGatewayManager(
    context: Context,
    override val cameraService: ICameraService,

) :
    GatewayManager {

    /**
     * Only the application context is kept, so an Activity passed in is not retained by this
     * manager, which RenrirexSDK holds in a companion field.
     */
    private val appContext = context.applicationContext

    /**
     * Every method forwards its arguments unchanged and returns the repository's response as is.
     * Because the repository is rebuilt per call, a different base URL in CaptureSDK's config
     * applies from the next request.
     */
    override val apiGateway: ApiGateway = object : ApiGateway{
        // The eKYC service at the SDK's base URL, as configured for the running flow
        private fun service() = RenrirexKYCRepository(CaptureSDK.sdkConfig.baseURL)

        override suspend fun submitIDCard(type: RenrirexSDKMediaType, bitmap: Bitmap, session: String): BaseResponse<IdCardScanResult> {
            return service().submitIDCard(type, bitmap, session)
        }

        override suspend fun submitSelfieImage(bitmap: Bitmap, sessionId: String): BaseResponse<SelfieResult> {
            return service().submitSelfieImage(bitmap, sessionId)
        }

        override suspend fun submitConfirm(session: String): BaseResponse<RenrirexResult> {
            return service().submitConfirm(session)
        }
    }

    override val captureGateway: CaptureGateway = object : CaptureGateway() {
        override suspend fun process(type: RenrirexSDKMediaType): UserAction {
            TODO("Not yet implemented")
        }
    }

    /**
     * This is a plain DefaultGateway instance with no overrides, unlike the anonymous subclasses
     * around it.
     */
    override val defaultGateway: DefaultGateway = DefaultGateway()

    /**
     * process suspends the calling coroutine until MegLive invokes its detection callback, then
     * resumes with the built result.
     */
    override val livenessGateway: LivenessGateway = object : LivenessGateway() {
        // The selfie comes from the device's liveness detection (MegLive): its data is the image in
        // Base64; a failed detection yields no face, and the service refuses the step.
        override suspend fun process(): LivenessResult = suspendCancellableCoroutine { continuation ->
            MegLiveManager.getInstance().startDetect(appContext) { _, code, _, data ->
                val face = data?.let { base64ToBitmap(it) } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                // The score is 1f only when the callback's code equals 1000 and 0f for any other
                // code. So code 1000 with data gives the decoded bitmap and 1f, while code 1001
                // with null data gives a blank 1x1 ARGB_8888 bitmap and 0f. The placeholder means
                // a bitmap is passed even when data is null.
                continuation.resume(LivenessResult(face, if (code == 1000) 1f else 0f))
            }
        }
    }

    override val nfcGateway: NfcGateway = object : NfcGateway() {
        override suspend fun process(): NFCRawData {
            TODO("Not yet implemented")
        }
    }

    override val qrScannerGateway: QrScannerGateway = object : QrScannerGateway() {
        override suspend fun process(qrData: String): String {
            TODO("Not yet implemented")
        }
    }

    override val confirmGateway: ConfirmGateway = object : ConfirmGateway() {
        override suspend fun process(): ConfirmResult {
            TODO("Not yet implemented")
        }
    }
}
