/*
 * Gives one class three roles chosen by the constructor: two synchronized weak-key maps used to
 * report a failure status, a flow whose collection behaviour depends on kind, and a task
 * completion callback. The no-argument constructor sets kind to 1 and creates both maps, which
 * notifyFailure snapshots and scans. Callback instances hold a key in first and the owning map
 * instance in second, and remove that key from the owner's second map when the task completes.
 */
package app.async

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import app.session.w0_2
import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.coroutineContext

class TaskCallback : z8.d_2<Any?>, ze.e_2<Any?> {
    /**
     * Selects the branch taken in e: 3, 4 and 5 have their own handling and every other value uses
     * the limiting collector.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor() {
        this.kind = 1
        val synchronizedMap =
            Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
        this.first = synchronizedMap
        this.second = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
    }

    // The flag only tells this constructor apart from the other three-value one
    constructor(first: Any?, second: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    fun notifyFailure(forceAll: Boolean, status: Status) {
        // Each map is copied while holding its own lock, so the loops below run on stable
        // snapshots even if other threads change the maps.
        val pendingResults = synchronized(first as Map<*, *>) {
            HashMap<Any?, Any?>(first as Map<*, *>)
        }
        val taskSources = synchronized(second as Map<*, *>) {
            HashMap<Any?, Any?>(second as Map<*, *>)
        }
        for ((key, value) in pendingResults) {
            // An entry is acted on when forceAll is set or its stored Boolean is true; for
            // example, forceAll false with value false skips it.
            if (forceAll || value as Boolean) {
                // Entries of this map have no type that can be handled here
                key!!.javaClass
                throw ClassCastException()
            }
        }
        for ((key, value) in taskSources) {
            if (!forceAll && !(value as Boolean)) {
                continue
            }
            (key as z8.i).b(y7.d_2(status))
        }
    }

    override suspend fun e(collector: ze.f_2<Any?>) {
        when (this.kind) {
            3 -> {
                // Runs the start action through a checked collector, then collects the upstream flow
                val safeCollector = af.t_2(collector, coroutineContext)
                try {
                    (first as j2.m_2).invoke(safeCollector)
                } finally {
                    // Placed in finally so the checked collector is released even when the start
                    // action throws.
                    safeCollector.releaseIntercepted()
                }
                (second as ze.e_2<Any?>).e(collector)
            }
            4 -> {
                // Collects the upstream flow and hands a caught failure to the handler
                val cause = ze.d0_2.f(first as ze.e_2<Any?>, collector)
                if (cause != null) {
                    (second as w0_2).invoke(collector, cause)
                }
            }
            5 -> {
                // A new holder is created for every collection, so separate collections share no
                // state through it.
                val ref = kotlin.jvm.internal.r_2()
                (first as TaskCallback).e(af.z_2(ref, collector, second as a5.q_2))
            }
            else -> {
                val limitCollector = ze.o_2(second as hb.c_2, collector)
                try {
                    (first as TaskCallback).e(limitCollector)
                } catch (abort: af.a_2) {
                    // Only the abort raised by this collector ends the collection quietly
                    if (abort.a !== limitCollector) {
                        throw abort
                    }
                }
            }
        }
    }

    /**
     * Removes this callback's key from the owner's second map, which is the map notifyFailure
     * reads, so a completed entry is no longer reported.
     */
    override fun i(task: Task<Any?>) {
        ((second as TaskCallback).second as MutableMap<Any?, Any?>).remove(first as z8.i)
    }
}
