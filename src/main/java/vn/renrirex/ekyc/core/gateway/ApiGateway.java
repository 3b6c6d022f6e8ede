/*
 * Suspending server calls for three uploads: an ID-card image tagged with a media type, a selfie
 * image, and a confirmation string. Each call is answered inside a BaseResponse.
 */
package vn.renrirex.ekyc.core.gateway;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

import vn.renrirex.ekyc.core.model.dto.BaseResponse;
import vn.renrirex.ekyc.core.model.dto.IdCardScanResult;
import vn.renrirex.ekyc.core.model.dto.RenrirexResult;
import vn.renrirex.ekyc.core.model.dto.SelfieResult;
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType;

public interface ApiGateway {
    Object submitIDCard(RenrirexSDKMediaType type, Bitmap bitmap, String imagePath, Continuation<? super BaseResponse<IdCardScanResult>> continuation);

    Object submitSelfieImage(Bitmap bitmap, String path, Continuation<? super BaseResponse<SelfieResult>> continuation);

    /**
     * Returns the final RenrirexResult, which is the same type handed to
     * RenrirexSDKCallback.onSuccess.
     */
    Object submitConfirm(String data, Continuation<? super BaseResponse<RenrirexResult>> continuation);
}
