/*
 * Confirm step contract built on DefaultGateway, whose suspending process produces a
 * ConfirmResult.
 */
package vn.renrirex.ekyc.core.gateway;

import kotlin.coroutines.Continuation;

import vn.renrirex.ekyc.core.model.dto.ConfirmResult;

public abstract class ConfirmGateway extends DefaultGateway {
    public abstract Object process(Continuation<? super ConfirmResult> continuation);
}
