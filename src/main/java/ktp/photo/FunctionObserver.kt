/*
 * Wraps a Kotlin function as a LiveData Observer that also hands that function back out through
 * FunctionAdapter. onChanged forwards each value to callback, getFunctionDelegate returns
 * callback, and equals and hashCode both key on callback. As a result, two wrappers built around
 * the same function instance compare equal and hash alike. The kind value picks a when branch in
 * each method, yet every branch does the same work, so behaviour does not depend on kind.
 */
package ktp.photo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to an [Observer]. Two observers are equal when they wrap equal functions.
 */
class FunctionObserver<T>(
    private val callback: (T) -> Any?,
    private val kind: Int
) : Observer<T>, FunctionAdapter {
    /**
     * Passes the value to callback and drops whatever it returns; the return in branch 1 ends the
     * method just as the other branches do by falling out of the when.
     */
    override fun onChanged(value: T) {
        when (kind) {
            12 -> callback(value)
            11 -> callback(value)
            10 -> callback(value)
            9 -> callback(value)
            8 -> callback(value)
            7 -> callback(value)
            6 -> callback(value)
            5 -> callback(value)
            4 -> callback(value)
            3 -> callback(value)
            2 -> callback(value)
            1 -> {
                callback(value)
                return
            }

            0 -> callback(value)
            else -> callback(value)
        }
    }

    /**
     * Returns the wrapped function itself; equals on another wrapper reads it through
     * functionDelegate, so it must be the same instance that callback holds.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            12 -> callback
            11 -> callback
            10 -> callback
            9 -> callback
            8 -> callback
            7 -> callback
            6 -> callback
            5 -> callback
            4 -> callback
            3 -> callback
            2 -> callback
            1 -> callback
            0 -> callback
            else -> callback
        }
    }

    /**
     * Accepts any object that is both an Observer and a FunctionAdapter, not only
     * FunctionObserver, and compares that object's delegate to callback with ==. Lambdas that do
     * not override equals compare by identity, so two wrappers around one lambda instance are
     * equal, while two separately created lambdas with identical bodies are not. A plain Observer
     * without FunctionAdapter is never equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Once both type checks pass, the smart cast lets functionDelegate be read directly
            // from other.
            12 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            11 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            10 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            9 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            8 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            7 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            6 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            5 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            4 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            3 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            2 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            1 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            0 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }

            else -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.functionDelegate
            } else {
                false
            }
        }
    }

    /**
     * Hashes only callback, matching equals, so wrappers that are equal by delegate also share a
     * hash; hash-based collections of observers rely on this.
     */
    override fun hashCode(): Int {
        return when (kind) {
            12 -> callback.hashCode()
            11 -> callback.hashCode()
            10 -> callback.hashCode()
            9 -> callback.hashCode()
            8 -> callback.hashCode()
            7 -> callback.hashCode()
            6 -> callback.hashCode()
            5 -> callback.hashCode()
            4 -> callback.hashCode()
            3 -> callback.hashCode()
            2 -> callback.hashCode()
            1 -> callback.hashCode()
            0 -> callback.hashCode()
            else -> callback.hashCode()
        }
    }
}
