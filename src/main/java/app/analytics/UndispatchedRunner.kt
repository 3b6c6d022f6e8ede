package app.analytics

import continuation.BaseContinuation
import job.CoroutineLauncher
import job.FailedCompletion
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import scope.ContinuationDelegate

/**
 * Runs [root] with [sub] as receiver and [master] as completion in the current thread.
 * Returns the unwrapped result, or the suspension marker if the block suspended or is still waiting.
 */
fun <T> runUndispatched(
    master: ContinuationDelegate<T>,
    sub: ContinuationDelegate<T>,
    root: Function2<ContinuationDelegate<T>, ContinuationDelegate<T>, Any?>
): Any? {
    val result: Any? = try {
        // Blocks that are not a BaseContinuation are started through startWrappedCoroutine; others
        // are invoked directly.
        if (root !is BaseContinuation) {
            startWrappedCoroutine(root, sub, master)
        } else {
            root.invoke(sub, master)
        }
    } catch (e: Throwable) {
        // A throw while starting becomes a failed completion, so it goes through processResult
        // like any other result.
        FailedCompletion(false, e)
    }

    val suspended = COROUTINE_SUSPENDED
    return if (result !== suspended) {
        val decided = master.processResult(result)
        // UNDECIDED is reported to the caller as suspended.
        if (decided !== CoroutineLauncher.UNDECIDED) {
            if (decided is FailedCompletion) {
                // A failed outcome is rethrown to the caller rather than returned.
                throw decided.cause
            }
            CoroutineLauncher.unwrap(decided)
        } else suspended
    } else suspended
}
