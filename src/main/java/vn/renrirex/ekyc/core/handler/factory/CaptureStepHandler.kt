/*
 * Handles a document or portrait capture step chosen by the media type passed in. The media type
 * picks the step and is the key for the Base64 photo stored in the state. On confirmation that
 * photo is decoded and sent to ApiGateway with the session, and the reply is handed to the
 * inherited answer.
 */
package vn.renrirex.ekyc.core.handler.factory

import vn.renrirex.ekyc.common.extension.base64ToBitmap
import vn.renrirex.ekyc.core.flow.StepOutcome
import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.CaptureGateway
import vn.renrirex.ekyc.core.handler.StepHandler
import vn.renrirex.ekyc.core.model.dto.RenrirexError
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.result.SDKState

class CaptureStepHandler(
    private val cardType: RenrirexSDKMediaType,
    gateway: CaptureGateway,
    private val apiGateway: ApiGateway
) : StepHandler(gateway) {

    /* --------------------------------------------------------------------- */
    /*  1. Xác định loại bước                                            */
    /* --------------------------------------------------------------------- */
    override val step: SDKStep = when (cardType) {
        // PORTRAIT maps to SELFIE, and any media type not listed here gets NA.
        RenrirexSDKMediaType.FRONT    -> SDKStep.FRONT
        RenrirexSDKMediaType.BACK     -> SDKStep.BACK
        RenrirexSDKMediaType.PASSPORT -> SDKStep.PASSPORT
        RenrirexSDKMediaType.PORTRAIT -> SDKStep.SELFIE
        else                        -> SDKStep.NA
    }

    /* --------------------------------------------------------------------- */
    /*  2. Ghi đè onUserConfirm                                          */
    /* --------------------------------------------------------------------- */
    override suspend fun onUserConfirm(state: SDKState): StepOutcome {
        // The photo the capture screen took for this side (Base64), sent to the eKYC service
        val photo = state.stepCaptures[cardType] ?: return StepOutcome.Retry(RenrirexError.invalidInput)
        // A missing photo returns Retry with invalidInput before any service call; otherwise, for
        // BACK, the bitmap decoded from stepCaptures[BACK] is sent with cardType BACK and
        // state.session.
        return answer(state, apiGateway.submitIDCard(cardType, base64ToBitmap(photo), state.session))
    }
}
