/*
 * Wraps values for a ze.f_2 emitter in one of two modes set by the constructor. b, c and d are
 * typed Any and are cast back in emit according to a. Mode 1 forwards values to a downstream
 * collector once a predicate has returned false.
 */
package af

import bf.k
import app.kyc.util.TaskCoroutine

// Mode 0 emits through the captured context; any other mode drops values until the predicate first fails.
class z_2 : ze.f_2 {

    @JvmField
    val b: Any
    @JvmField
    val c: Any
    @JvmField
    val d: de.i
    @JvmField
    val a: Int

    constructor(
        holder: kotlin.jvm.internal.r_2,
        collector: ze.f_2,
        predicate: TaskCoroutine
    ) {
        a = 1
        this.b = holder
        this.c = collector
        this.d = predicate
    }

    constructor(f: ze.f_2, context: be.h_2) {
        a = 0
        this.b = context
        this.c = k(context)
        this.d = f_2(f, null, 2)
    }

    override suspend fun emit(value: Any?) {
        when (a) {
            0 -> {
                val context = b as be.h_2
                val block = d as f_2
                af.b(context, value, c, block)
            }
            else -> {
                val flag = b as kotlin.jvm.internal.r_2
                val collector = c as ze.f_2
                // flag.a lives in the shared holder and, once true, stays true, so the predicate
                // is no longer called for later values.
                if (flag.a) {
                    collector.emit(value)
                } else {
                    val predicate = d as TaskCoroutine
                    val res = predicate(value)
                    val matched = res as Boolean
                    // Values for which the predicate returns true are dropped. With the predicate
                    // x < 3 over 1, 2, 5, 1, only 5 and 1 reach the collector.
                    if (!matched) {
                        flag.a = true
                        collector.emit(value)
                    }
                }
            }
        }
    }
}
