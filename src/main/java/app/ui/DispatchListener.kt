package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import app.lanrotor.handlers.c0_2

import com.welsanex.sfvnlibrary.bean.LivenessCheckRequest
import com.megvii.meglive_sdk.listener.DetectCallback

import common.ErrorMessages
import common.PermissionRequest

import app.session.q_2

import f0.g0_2
import f0.h1_2
import f0.i1_2
import f0.s0_2

import facedetect.FaceDetectFragment

import g1.i
import g1.j

import handlers.LivenessResultHandler

import ia.h_2

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import ka.e_2
import ka.s_2

import liveness.LivenessFragment

import observers.ObserverAdapter

import app.analytics.j7_2
import app.analytics.u6_2

import r8.yb_2

import app.camera.f0_2
import app.camera.g2_2
import app.camera.h0_2
import app.camera.j1_2
import app.camera.k0_2
import app.camera.l0_2
import app.camera.m_2
import app.camera.n0_2
import app.camera.p1_2

import vn.selvobex.ekyc.mrz.MrzActivity

import y0.r_2

import z.c1_2
import z.e0_2
import z.f1_2
import z.u_2

import z8.f_2

/**
 * Shared callback implementation; [kind] selects which behaviour each callback runs on [target].
 */
class DispatchListener(val kind: Int, val target: Any?) : e.a_2,
    f_2,
    DetectCallback,
    j,
    i0.a_2,
    h1_2,
    e_2,
    e0_2 {

    /**
     * Always selects kind 7, so l() forwards the completer to target through its b method.
     */
    constructor(pipeline: l0_2, target: s0_2) : this(7, target)

    /**
     * The target must implement e0_2 whatever the kind; each frame is passed straight to it.
     */
    override fun analyze(image: c1_2) {
        (target as e0_2).analyze(image)
    }

    override fun apply(o: Any?): ha.b_2 {

        // Kind 8 handles the flag, and every other kind hands o to a q_2 target and casts its
        // result to ha.b_2.
        return when (kind) {
            8 -> {
                val pipeline = target as l0_2
                val enabled = o as Boolean?
                if (enabled == true) {
                    val timeoutNanos = pipeline.g
                    val scheduler = pipeline.c
                    val control = pipeline.d
                    val resultCheck = lb.b_2(14)
                    // toMillis truncates: 1_500_000 ns gives 1 ms and anything under 1_000_000 ns
                    // gives 0.
                    val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                    val listener = n0_2(resultCheck)
                    control.k(listener)
                    val removeListener = o0.e_2(12, control, listener)
                    val executor = control.c
                    val resultFuture = listener.b
                    // Hands the task built from control and listener to the result future with
                    // control's executor. Keep it paired with the control.k call above.
                    resultFuture.b.b(removeListener, executor)
                    u6_2.a(i0.e_2(resultFuture, scheduler, timeoutMillis, 0))
                } else {
                    // A false or null flag skips the listener and timeout entirely.
                    i0.m_2.c
                }
            }
            else -> (target as q_2).invoke(o) as ha.b_2
        }
    }

    override fun b(o: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MrzActivity
                // On denial, the app's own system settings page opens so the permission can be
                // granted by hand. The "package:<name>" URI is the form that settings action
                // expects.
                if (o as Boolean) activity.startScanner() else {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }
            }
            else -> {
                val request = target as PermissionRequest
                val isAllowed = o as Boolean
                try {
                    if (isAllowed) request.onGranted.call()
                    else request.onDenied()
                } catch (e: Exception) {
                    // failures of the permission callbacks are ignored
                }
            }
        }
    }

    override fun create(container: ka.c_2): Any {
        // The target is the qualifier, and the Executor passed on is whichever one the container
        // holds under it.
        val executorQualifier = target as s_2
        val components = container as p1_2
        return ua.c_2(
            components.a(Context::class.java) as Context,
            (components.a(h_2::class.java) as h_2).c(),
            components.g(s_2.a(ua.d_2::class.java)),
            components.d(bb.b_2::class.java),
            components.c(executorQualifier) as Executor
        )
    }

    override fun d(o: Any?) {
        (target as androidx.fragment.app.j).invoke(o)
    }

    override fun g(reader: i1_2) {
        when (kind) {
            13 -> {
                val zslControl = target as g2_2
                // An IllegalStateException from acquiring is logged, not rethrown, so that frame
                // is dropped and later frames still arrive.
                try {
                    val imageProxy = reader.c()
                    if (imageProxy != null) {
                        zslControl.c.r(imageProxy)
                    }
                } catch (e: IllegalStateException) {
                    yb_2.c("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
                }
            }
            18 -> {
                val processor = target as v0.a_2
                // d, g and h are read under processor.a. While d is set, no image is taken from
                // the reader.
                synchronized(processor.a) {
                    if (!processor.d) {
                        val imageProxy = reader.n()
                        if (imageProxy != null) {
                            val image = imageProxy.y()
                            if (image != null) {
                                if (processor.g) {
                                    val timestamp = processor.h
                                    // -1 means no timestamp override, so the image keeps its own.
                                    if (timestamp != -1L) image.setTimestamp(timestamp)
                                }
                                processor.b.queueInputImage(image)
                            }
                        }
                    }
                }
            }

            else -> {
                val analysisReader = target as f1_2
                // Only the counter update holds the lock; g(reader) runs outside it.
                synchronized(analysisReader.a) {
                    analysisReader.c++
                }
                analysisReader.g(reader)
            }
        }
    }

    /**
     * Each kind stores or forwards the completer and returns a label naming the operation.
     */
    override fun l(completer: i): Any {
        when (kind) {
            3 -> {
                val control = target as m_2
                control.c.execute(o0.e_2(7, control, completer))
                return "updateSessionConfigAsync"
            }
            5 -> {
                (target as f0_2).apply {
                    a.h.c(completer)
                    b.b = true
                }
                return "AePreCapture"
            }
            6 -> {
                (target as h0_2).b.i.c()

                // Completes with null right after the call above, without waiting on anything.
                completer.a(null)
                return "invokePostCaptureFuture"
            }
            7 -> {
                (target as s0_2).b(k0_2(completer, 0))
                return "submitStillCapture"
            }
            9 -> {
                (target as n0_2).a = completer
                return "waitFor3AResult"
            }
            10 -> {
                (target as AtomicReference<Any?>).set(j0.j(1, completer))
                return "OnScreenFlashUiApplied"
            }
            11 -> {
                val availability = target as g3.a_2
                (availability.b as Executor).execute(o0.e_2(13, availability, completer))
                return "FetchData for CameraAvailability"
            }
            12 -> {
                val precapture = target as j1_2
                precapture.b.execute(o0.e_2(14, precapture, completer))
                return "triggerAePrecapture"
            }
            19 -> {
                val listener = target as s.k_2
                listener.c = completer
                return "RequestCompleteListener[$listener]"
            }
            21 -> {
                (target as r_2).let { textureView -> textureView.k.set(completer) }
                return "textureViewImpl_waitForNextFrame"
            }
            else -> {
                val cameraX = target as u_2
                // Runs before the repository is touched.
                cameraX.n.e()
                val repository = cameraX.a
                val deinitFuture: ha.b_2 = synchronized(repository.a) {
                    if (repository.b.isEmpty()) {
                        // With no cameras left, a pending deinit future is reused. Otherwise
                        // i0.m_2.c is used.
                        repository.d ?: i0.m_2.c
                    } else {
                        var future = repository.d
                        // Repeated shutdowns share one future instead of creating another.
                        if (future == null) {
                            future = u6_2.a(c0_2(11, repository))
                            repository.d = future
                        }
                        // Cameras move to c before b is cleared, and each camera's e() future gets
                        // a follow-up carrying the repository.
                        repository.c.addAll(repository.b.values)
                        for (camera in repository.b.values as Collection<g0_2>) {
                            camera.e().b(androidx.lifecycle.h_2(14, repository, camera), j7_2.a())
                        }
                        repository.b.clear()
                        future
                    }
                }
                // The task built from cameraX and the completer runs on cameraX.d once
                // deinitFuture is done.
                deinitFuture.b(o0.e_2(23, cameraX, completer), cameraX.d)
                return "CameraX shutdownInternal"
            }
        }
    }

    override fun onDetectFinish(token: String?, errCode: Int, errorMsg: String?, data: String?) {
        when (kind) {
            2 -> {
                val fragment = target as LivenessFragment
                // Codes 1000 and 2000 count as success only when both token and data are present.
                if ((errCode == 1000 || errCode == 2000) && data != null && token != null) try {
                    val body = LivenessCheckRequest(
                        fragment.requestKey.value,
                        token,
                        data,
                        1
                    )
                    (fragment.viewModel.value.livenessCheck(body)).observe(
                        fragment,
                        ObserverAdapter(LivenessResultHandler(fragment, token, data, 2), 9)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment.onLivenessFailed()
                    // An exception with no message shows an empty string.
                    ErrorMessages.show(fragment, e.message ?: "")
                } else {
                    // Only the first missing value is toasted. A failure code with both values
                    // present fails without a toast.
                    if (token == null) {
                        Toast.makeText(fragment.requireContext(), "token is null", Toast.LENGTH_SHORT)
                            .show()
                    } else if (data == null) {
                        Toast.makeText(fragment.requireContext(), "data is null", Toast.LENGTH_SHORT)
                            .show()
                    }
                    fragment.onLivenessFailed()
                }
            }
            else -> {
                (target as FaceDetectFragment).let { fragment ->
                    if ((errCode == 1000 || errCode == 2000) && data != null && token != null) {
                        // The flag is set before the 500 ms delayed post, not when it runs.
                        fragment.detectPassed = true
                        fragment.handler.postDelayed(androidx.fragment.app.l_2(fragment, token, data, 18), 500L)
                    } else {
                        // 0 is Activity.RESULT_CANCELED. The extras carry the SDK's code and
                        // message.
                        fragment.requireActivity().setResult(0, Intent().apply {
                            putExtra("result", "Failed")
                            putExtra("code", errCode)
                            putExtra("message", errorMsg)
                        })
                        fragment.requireActivity().finish()
                    }
                }
            }
        }
    }

}
