/*
 * Holds one `target` object whose kind is fixed by the chosen constructor, and each other member
 * casts `target` to the kind it needs. Mode 1 builds an option bundle, pins a class option to
 * `u_2` and gives it a generated name if none is set; any other mode creates a list of type
 * handlers that `findHandler` scans. The block constructor backs `collect`, and the `j`
 * constructor backs `d`. Calling a member on an instance built by a different constructor fails
 * with a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import f0.p1_2
import f0.u1_2
import h5.k_2
import i0.c_2
import j0.n_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import camera.j
import z.u_2
import java.util.ArrayList
import java.util.UUID
import kotlin.coroutines.coroutineContext

class HandlerRegistry : c_2<Void?>, Flow<Any?> {

    val target: Any

    constructor(mode: Int) {
        when (mode) {
            1 -> {
                val options: u1_2 = p1_2.d()
                target = options
                var oldClass: Class<*>? = null
                try {
                    oldClass = options.h(n_2.U0) as Class<*>?
                } catch (e: IllegalArgumentException) {
                    // option not set yet
                }
                // A null or already matching class passes, so setting the same class again is
                // accepted; any other stored class makes `require` throw IllegalArgumentException.
                require(oldClass == null || oldClass == u_2::class.java) { "Invalid target class configuration for $this: $oldClass" }
                val bundle = target as p1_2
                bundle.n(n_2.U0, u_2::class.java)
                var oldName: Any? = null
                try {
                    oldName = bundle.h(n_2.T0)
                } catch (e: IllegalArgumentException) {
                    // option not set yet
                }
                // An existing name is kept; a new one is the canonical class name, a hyphen and a
                // random UUID, so two instances do not share a name.
                if (oldName == null) {
                    bundle.n(n_2.T0, "${u_2::class.java.canonicalName}-${UUID.randomUUID()}")
                }
            }
            else -> {
                // Every mode other than 1, such as 0 or 2, gets an empty handler list.
                target = ArrayList<TypeHandler<out Any>>()
            }
        }
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        target = block
    }

    constructor(runnable: j) {
        target = runnable
    }

    /**
     * The result is ignored; the stored runnable just runs.
     */
    public override fun d(result: Void?) {
        (target as j).run()
    }

    /**
     * Failures are swallowed, so the runnable never runs on error.
     */
    public override fun I(throwable: Throwable) {
    }

    /**
     * Matching is first-found in list order, so a handler for a supertype such as Object listed
     * earlier wins over a more specific one; an empty list or no match gives null.
     */
    @Synchronized public fun findHandler(type: Class<*>): k_2? {
        for (h in (target as ArrayList<TypeHandler<*>>)) {
            if (h.handledType.isAssignableFrom(type)) {
                return h.handler
            }
        }
        return null
    }

    public override suspend fun collect(collector: FlowCollector<Any?>) {
        // The wrapper is bound to the calling coroutine's context.
        val safeCollector = SafeCollector(collector, coroutineContext)
        // the collector is released whether the block completes or throws
        try {
            (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
