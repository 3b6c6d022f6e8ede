/*
 * Wraps a one-argument function as a lifecycle Observer and passes each value to it. Equality and
 * hash follow the wrapped function, so two wrappers around the same function compare equal.
 */
package app.kyc

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val delegate: Function1<Any?, Unit>,
    private val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = delegate

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && (other is FunctionAdapter) &&
                delegate == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int = delegate.hashCode()

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }
}
