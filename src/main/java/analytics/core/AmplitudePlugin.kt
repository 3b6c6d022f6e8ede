/*
 * Declares a Destination plugin whose a(...) must run before track, since it sets the lateinit
 * amplitude, timeline and scope fields. b returns null for every event. track drops an event only
 * when both a and b are null and otherwise hands it to we.u_2.m.
 */
package analytics.core

class AmplitudePlugin : x4.e_2 {

    override val type: x4.d_2 = x4.d_2.Destination
    lateinit var amplitude: j4.e_2
    lateinit var timeline: x4.b_2
    val store = r2.a_2(23)
    val enabled: Boolean = true
    lateinit var scope: y4.g_2

    /**
     * Sets up every lateinit field that track reads, so track fails if this has not run first.
     */
    override fun a(amplitude: j4.e_2) {
        this.amplitude = amplitude
        this.store.c = amplitude
        timeline = x4.b_2(amplitude)
        timeline.i = true
        we.u_2.m(timeline.f, timeline.a.f, x4.a_2(timeline, null), 2)
        we.u_2.m(timeline.f, timeline.a.e, j2.f_2(timeline, null), 2)
        scope = y4.g_2(amplitude.e(), amplitude, amplitude.g(), amplitude.a, this)
        val config = p4.c_2(1)
        this.amplitude
        store.h(config)
    }

    override fun b(event: w4.a_2): w4.a_2? {
        return null
    }

    fun track(event: w4.a_2) {
        // Either field alone is enough to keep the event.
        if (event.a == null && event.b == null) {
            amplitude.g().c("Event is invalid for missing " + "information like userId and deviceId. Dropping event: " + event.a())
            return
        }
        we.u_2.m(amplitude.c, amplitude.f, af.f_2(this, event, null, 21), 2)
    }
}
