/*
 * Capture step contract built on DefaultGateway: given a media type, process suspends until it
 * yields a UserAction.
 */
package vn.renrirex.ekyc.core.gateway;

import kotlin.coroutines.Continuation;

import vn.renrirex.ekyc.core.gateway.action.UserAction;
import vn.renrirex.ekyc.core.model.kyc.RenrirexSDKMediaType;

public abstract class CaptureGateway extends DefaultGateway {
    public abstract Object process(RenrirexSDKMediaType type, Continuation<? super UserAction> continuation);
}
