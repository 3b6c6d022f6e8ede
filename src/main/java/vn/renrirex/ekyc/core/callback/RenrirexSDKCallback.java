package vn.renrirex.ekyc.core.callback;

import vn.renrirex.ekyc.core.model.dto.RenrirexResult;
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode;

/**
 * Final outcome of the SDK flow: a RenrirexResult or an SDKResultCode.
 */
public interface RenrirexSDKCallback {
    void onSuccess(RenrirexResult data);

    void onError(SDKResultCode code);
}
