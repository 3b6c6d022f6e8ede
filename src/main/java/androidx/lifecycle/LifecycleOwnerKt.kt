/*
 * Exposes a LifecycleOwner's coroutine scope by reading lifecycle.coroutineScope on every access.
 */
package androidx.lifecycle

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.coroutineScope
