/*
 * Feeds camera frames to a background detector and runs a session countdown that reports to a
 * listener. process lets a frame through only when the two-slot queue has room. A coroutine on the
 * default dispatcher, started during construction, polls the queue and passes each frame's first
 * bitmap to the subclass's processFrameInternal. setupCountdownHandler starts a timer that ticks
 * once a second and sends each tick and its finish to the listener. release stops the worker,
 * clears pending frames and cancels the timer, then calls the subclass's postRelease.
 */
package vn.renrirex.ekyc.core.detector

import android.content.Context
import android.graphics.Bitmap
import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.CoreSDK
import vn.renrirex.ekyc.core.model.kyc.FrameData

abstract class KLPCameraAnalysis(
    private val context: Context,
    var listener: KLPDetectionListener? = null
) {
    val classTag: String = javaClass.simpleName

    var isStop = false

    var DETECT_MAX_TIME = 61000L
    var countdown = 61000L
    var TIME_PERIOD = 5000L
    var startTime: Long = System.currentTimeMillis()
    var lastCheckTime: Long = startTime
    /**
     * Holds at most two frames, and offer on a full deque returns false, so the extra frame is
     * dropped.
     */
    val processingQueue: LinkedBlockingDeque<Pair<Bitmap, Bitmap>> =
        LinkedBlockingDeque<Pair<Bitmap, Bitmap>>(2)
    var lastProcessTime: Long = 0
    private val interval = 66L

    private val processingScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var countDownTimer: CountDownTimer? = null

    init {
        startProcessingWorker()
    }

    private fun startProcessingWorker() {
        processingScope.launch {
            while (isActive) {
                try {
                    // Waiting at most 100 ms lets the loop check isActive again after cancellation
                    // instead of blocking; an empty poll just loops again.
                    val data = processingQueue.poll(100, TimeUnit.MILLISECONDS) ?: continue
                    processFrameInternal(data.first)
                } catch (e: Exception) {
                    Log.e("LivenessHandler", "Error processing frame: ${e.message}")
                }
            }
        }
    }

    private fun stop() {
        isStop = true
        processingScope.cancel()
        processingQueue.clear()
        stopTimer()
    }

    private fun stopTimer() {
        countDownTimer?.cancel()
    }

    fun process(frame: FrameData) {
        val currentTime = System.currentTimeMillis()
        // A frame passes only if at least interval ms have passed since lastProcessTime and the
        // queue has a free slot; otherwise it is dropped silently.
        val shouldProcess = currentTime - lastProcessTime >= interval && processingQueue.size < 2
        if (!shouldProcess) return
        processingQueue.offer(
            Pair(
                frame.bitmap,
                frame.bitmap
            )
        )
    }

    abstract suspend fun processFrameInternal(
        frame: Bitmap,
    )

    abstract fun endSession(
        frame: Bitmap,
        status: Boolean
    )

    abstract fun postRelease()

    abstract fun renewSession()

    open fun release() {
        stop()
        postRelease()
    }

    fun setupCountdownHandler() {
        Log.v("setupCountdownHandler onInit")
        countDownTimer?.cancel()

        // -1 disables the countdown once the SDK is ready
        if (CoreSDK.ready() && DETECT_MAX_TIME == -1L) {
            return
        }

        // With countdown at 61000 the listener gets roughly 61 ticks with the remaining ms, then
        // onExpired.
        countDownTimer = object : CountDownTimer(countdown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.v("Listener: onTick $millisUntilFinished")
                listener?.onCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                Log.v("setupCountdownHandler onFinish")
                listener?.onExpired()
            }
        }
        countDownTimer?.start()
    }
}
