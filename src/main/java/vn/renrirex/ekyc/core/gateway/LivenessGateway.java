/*
 * Liveness step contract: process suspends and yields a LivenessResult.
 */
package vn.renrirex.ekyc.core.gateway;

import kotlin.coroutines.Continuation;

public abstract class LivenessGateway extends DefaultGateway {
    public abstract Object process(Continuation<? super LivenessResult> continuation);
}
