/*
 * A suspend lambda built with an explicit continuation and coroutine context. Resuming it rethrows
 * a failed result and otherwise returns the resumed value as its result.
 */
package coroutine;

import coroutines.Continuation;
import coroutines.CoroutineContext;

import continuations.SuspendLambda;

import util.ResultKt;

public final class SuspendLambdaWithContext extends SuspendLambda {
    public SuspendLambdaWithContext(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
