/*
 * A continuation whose resume step rethrows a failed result and otherwise returns the resumed
 * value unchanged.
 */
package coroutine;

import coroutines.Continuation;

import continuations.ContinuationImpl;

import util.ResultKt;

public final class SuspendContinuation extends ContinuationImpl {
    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
