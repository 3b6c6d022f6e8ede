package com.welsanex.sfvnlibrary.reporter

import android.app.Application
import android.content.Context
import j4.d_2
import j4.e_2
import j4.f_2
import j4.g_2
import p7.c_2
import we.e1_2
import we.k0_2
import we.u_2
import yd.h_2
import java.util.concurrent.Executors

/**
 * Calls made before init completes do nothing, because client is still null.
 */
object AmplitudeReporter {
    private var client: e_2? = null

    fun init(context: Context, token: String) {
        val autocapture = g_2().apply {
            a.add(b)
            a.add(c)
            a.add(d)
        }
        val config = j4.h_2(token, context, h_2.A(autocapture.a))

        val amplitude = e_2(
            config,
            c_2(15),
            u_2.b(e1_2()),
            k0_2(Executors.newCachedThreadPool()),
            k0_2(Executors.newSingleThreadExecutor()),
            k0_2(Executors.newSingleThreadExecutor())
        )

        Runtime.getRuntime().addShutdownHook(j4.c_2(0, amplitude))

        // some autocapture options need the activity lifecycle callbacks
        if (config.t.any { f_2.b.contains(it) }) {
            // This cast throws unless config.b is an Application.
            val application = config.b as Application
            application.registerActivityLifecycleCallbacks(amplitude.q)
        }
        // The client is published only after setup, so track, setUserId and flush stay no-ops if
        // init throws first.
        client = amplitude
    }

    fun track(eventName: String, eventProperties: Map<String, Any?>?) {
        client?.let { e_2.i(it, eventName, eventProperties, 4) }
    }

    fun setUserId(userId: String) {
        client?.let { u_2.m(it.c, it.d, af.f_2(it, userId, null, 18), 2) }
    }

    fun flush() {
        client?.c()

        client?.let {
            // clear the user id
            u_2.m(it.c, it.d, af.f_2(it, null, null, 18), 2)
            u_2.m(it.c, it.d, d_2(it, null, 0), 2)
        }
    }
}
