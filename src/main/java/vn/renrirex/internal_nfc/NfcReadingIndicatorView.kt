/*
 * Shows the NFC reading state as a GIF for IDLE and READING, as pulsing red rings with a "!" for
 * ERROR, and as a ring with a drawn checkmark for SUCCESS. setState starts a 400 ms float animator
 * running from 0 to 1. applyTransitionFrame turns each value into scale and progress, and at the
 * first frame past the midpoint it swaps state to pendingState, reloads the GIF and starts that
 * state's animators. onDraw reads state, scale, progress and the animated values through
 * drawState. The view acts as the GIF's Drawable.Callback and posts its frames on a main-thread
 * handler.
 */
package vn.renrirex.internal_nfc

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.welsanex.samsung.financingvn.R
import app.lanrotor.handlers.MultiAnimatorListener
import nfcreader.AnimationUpdateListener
import nfcreader.AnimatorFactory
import nfcreader.ReadingState
import pl.droidsonroids.gif.GifDrawable
import vn.renrirex.ekyc.capture.R as CaptureR

/**
 * NFC reading indicator: GIF for idle and reading, pulsing error rings with "!",
 * success checkmark. Cross-fades between states.
 */
class NfcReadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0), Drawable.Callback {

    companion object {
        private const val TRANSITION_MS = 400L

        /**
         * Runs one frame of the cross-fade. From t 0 to 0.5, scale falls from 1 to 0 (t
         * 0.25 gives 0.5). Past 0.5, scale stays 0 and progress rises from 0 to 1 (t
         * 0.75 gives 0.5).
         */
        fun applyTransitionFrame(view: NfcReadingIndicatorView, animator: ValueAnimator) {
            // The value is read as a Float, which matches the ofFloat(0f, 1f) animator built in
            // setState.
            val t = animator.animatedValue as Float
            if (t <= 0.5f) {
                view.scale = 1f - t * 2f
                view.progress = 0f
            } else {
                view.scale = 0f
                view.progress = (t - 0.5f) * 2f
                // The swap runs once, because afterwards state equals pendingState and later
                // frames only update progress. Each branch reloads the GIF only after state is
                // set, because reloadGif and loadGifForState read state.
                if (t > 0.5f && view.state != view.pendingState) {
                    view.state = view.pendingState
                    when (view.state) {
                        ReadingState.IDLE -> {
                            view.stopAnimations()
                            // IDLE also drops every pulse animator so none survives into the idle
                            // GIF.
                            view.pulseAnimators.values.forEach { it.cancel() }
                            view.pulseAnimators.clear()
                            view.reloadGif()
                            view.startGif()
                        }
                        ReadingState.READING -> { view.stopAnimations(); view.reloadGif(); view.startGif() }
                        ReadingState.ERROR -> {
                            view.stopAnimations()
                            // The values are zeroed before the animators start so the first frame
                            // does not show the previous error run's offsets.
                            view.errorPulseProgress = 0f
                            view.errorShakeProgress = 0f
                            view.errorPulseAnimator.start()
                            view.errorShakeAnimator.start()
                        }
                        ReadingState.SUCCESS -> {
                            view.stopAnimations()
                            view.successProgress = 0f
                            view.successAnimator.start()
                        }
                        else -> {}
                    }
                }
            }
            view.invalidate()
        }
    }

    /**
     * state is what onDraw paints, pendingState is the target of the running transition, and
     * previousState holds the state being left.
     */
    private var state: ReadingState = ReadingState.IDLE
    private var pendingState: ReadingState = ReadingState.IDLE
    private var previousState: ReadingState = ReadingState.IDLE
    /**
     * Set by setState. While it is true, setState ignores new states and onDraw adds a second
     * drawState pass.
     */
    var animating = false
    /**
     * Written by applyTransitionFrame and used by onDraw as draw alphas between 0 and 1.
     */
    var progress = 0f
    private var transitionAnimator: ValueAnimator? = null
    var scale = 1f

    private val colorIdle = Color.parseColor("#F2F2F7")
    private val colorWave = Color.parseColor("#34C759")
    private val colorError = Color.parseColor("#FF3B30")

    private val iconSizeRatio = 0.7f
    private val ringSizeRatio = 0.65f

    // GIF drawable for the current state (image scales with view)
    private var gifDrawable: GifDrawable? = null
    private val frameHandler = Handler(Looper.getMainLooper())
    // Animated values

    internal var successProgress = 0f
    /**
     * Read by drawState. The ERROR and SUCCESS branches of applyTransitionFrame reset them to 0
     * before starting their animators.
     */
    internal var errorPulseProgress = 0f
    internal var errorShakeProgress = 0f

    private val pulseAnimators = mutableMapOf<Int, ValueAnimator>()
    // Paints
    private val paintBg = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = colorIdle; style = Paint.Style.FILL }
    private val paintRing = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * Shared paint: the SUCCESS branch of drawState overwrites its alpha on every frame.
     */
    private val paintWave = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = colorWave
        strokeCap = Paint.Cap.ROUND
    }
    private val paintError = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = colorError
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Each animator is created on first access from AnimatorFactory, with this view and a distinct
     * index. stopAnimations and the transition branches cancel or start them.
     */
    private val successAnimator by lazy(AnimatorFactory(this, 2))

    private val errorPulseAnimator by lazy(AnimatorFactory(this, 0))

    private val errorShakeAnimator by lazy(AnimatorFactory(this, 1))

    /**
     * Loads the IDLE GIF at construction and rewinds it to its first frame. It is started later by
     * onAttachedToWindow or by a transition.
     */
    init {
        reloadGif()
        gifDrawable?.seekTo(0)
    }

    /**
     * Calls from other threads are reposted and return at once. A call is ignored when the state
     * is unchanged, once FINISH is reached, or while a transition runs, so a state that arrives
     * mid-transition is dropped rather than queued.
     */
    fun setState(newState: ReadingState) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { setState(newState) }
            return
        }
        if (state == newState || state == ReadingState.FINISH) return
        if (animating) return
        pendingState = newState
        animating = true
        transitionAnimator?.cancel()
        // previousState records the state being left.
        previousState = state
        transitionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = TRANSITION_MS
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(AnimationUpdateListener(this@NfcReadingIndicatorView, 0))
            addListener(MultiAnimatorListener(5, this@NfcReadingIndicatorView))
        }
        transitionAnimator?.start()
    }

    /**
     * Starts nothing while the view is detached or its window is hidden; onAttachedToWindow and
     * onWindowVisibilityChanged call it again later. Bounds are set first so the GIF draws at the
     * current size.
     */
    private fun startGif() {
        if (!isAttachedToWindow || windowVisibility != VISIBLE) return
        gifDrawable?.let { gif ->
            updateBounds()
            if (!gif.isRunning) gif.start()
        }
    }

    /**
     * The old GIF is detached and recycled before it is replaced, so it no longer calls back into
     * this view. Speed comes from state, so READING plays at 2x only when this runs after state is
     * set.
     */
    private fun reloadGif() {
        gifDrawable?.setCallback(null)
        gifDrawable?.recycle()
        gifDrawable = loadGifForState()
        gifDrawable?.setSpeed(if (state == ReadingState.READING) 2f else 1f)
        gifDrawable?.setCallback(this)
    }

    /**
     * Cancels the three state animators, stops the GIF and cancels the pulse animators. The pulse
     * map itself is kept; only the IDLE branch clears it.
     */
    private fun stopAnimations() {
        successAnimator.cancel()
        errorPulseAnimator.cancel()
        errorShakeAnimator.cancel()
        gifDrawable?.stop()
        for (animator in pulseAnimators.values) animator.cancel()
    }

    /**
     * Any exception while decoding yields null, after which startGif and the GIF branch of
     * drawState do nothing.
     */
    private fun loadGifForState(): GifDrawable? {
        return try {
            val resId = when (state) {
                ReadingState.READING -> CaptureR.drawable.reading_nfc_small
                ReadingState.ERROR -> CaptureR.drawable.gif_error
                ReadingState.SUCCESS -> CaptureR.drawable.gif_success
                ReadingState.IDLE -> R.drawable.ic_phone_tapping
                ReadingState.FINISH -> R.drawable.ic_phone_tapping
            }
            GifDrawable(context.resources, resId)
        } catch (e: Exception) {
            null
        }
    }

    private fun updateBounds() {
        // Without a loaded GIF there are no bounds to set.
        val gif = gifDrawable ?: return
        // Centers a square image at 70% of the shorter side, lifted by 30 px. A 400 x 300 view
        // gives a 210 px image at left 95, top 15. The minimum of 1 keeps the bounds non-empty
        // when the size is 0.
        val size = minOf(width, height)
        val scale = iconSizeRatio
        val imageSize = (size * scale).toInt().coerceAtLeast(1)
        val left = (width - imageSize) / 2
        val offset = 30
        val top = (height - imageSize) / 2 - offset
        gif.setBounds(left, top, left + imageSize, top + imageSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    /**
     * Frames from the GIF redraw only its bounds; any other drawable redraws the whole view.
     */
    override fun invalidateDrawable(who: Drawable) {
        if (who === gifDrawable) {
            val rect = (who as GifDrawable).bounds
            invalidate(rect)
        } else {
            invalidate()
        }
    }

    /**
     * Drawable scheduling uses uptime milliseconds, which is what postAtTime expects, so frames
     * fire on time on the main looper.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        frameHandler.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        frameHandler.removeCallbacks(what)
    }

    /**
     * Restores the callback removed in onDetachedFromWindow. Only IDLE and READING resume the GIF,
     * because drawState draws the GIF only for those two states.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        gifDrawable?.setCallback(this)
        when (state) {
            ReadingState.IDLE, ReadingState.READING -> startGif()
            else -> {}
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimations()
        gifDrawable?.setCallback(null)
    }

    /**
     * Stops the GIF whenever the window is hidden and resumes it for the GIF states once the
     * window is visible again.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            when (state) {
                ReadingState.IDLE, ReadingState.READING -> startGif()
                else -> {}
            }
        } else {
            gifDrawable?.stop()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Half the shorter side less a 40 px margin, so a 300 x 300 view gives 110.
        val s = minOf(width, height) / 2f - 40f
        drawState(canvas, state, scale, cx, cy, s)
        // During the second half of a transition, the new state is drawn with progress
        // as its alpha.
        if (animating && progress > 0f) {
            drawState(canvas, state, progress, cx, cy, s)
        }
    }

    private fun drawState(canvas: Canvas, s: ReadingState, alpha: Float, cx: Float, cy: Float, iconSize: Float) {
        when (s) {
            ReadingState.IDLE, ReadingState.READING -> {
                val gif = gifDrawable ?: return
                // Draws into an offscreen layer whose alpha is 255 times the given alpha, capped
                // at 255, so the GIF fades as a whole.
                val layerCount = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), (255 * alpha).toInt().coerceAtMost(255))
                gif.draw(canvas)
                canvas.restoreToCount(layerCount)
            }
            ReadingState.ERROR -> {
                // Only the innermost ring and the "!" shift sideways, by up to 3 px. With iconSize
                // 110 and a full pulse, r = 110 x 0.65 x 1.15, about 82, and the rings sit at r, r
                // + 8 and r + 16.
                val shakeOffset = errorShakeProgress * 3f
                val pulseScale = 1f + errorPulseProgress * 0.15f
                val r = iconSize * ringSizeRatio * pulseScale
                val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.argb((180 * alpha).toInt(), Color.red(colorError), Color.green(colorError), Color.blue(colorError))
                    style = Paint.Style.STROKE
                    strokeWidth = 2f
                }
                val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.argb((60 * alpha).toInt(), Color.red(colorError), Color.green(colorError), Color.blue(colorError))
                    style = Paint.Style.FILL
                }
                val waveCount = 3
                for (i in 0 until waveCount) {
                    val waveRadius = r + i * 8f
                    // Outer rings fade by 0.3 each, giving factors of 1, 0.7 and 0.4 of the alpha.
                    // The paint alphas set in this loop replace the alpha given in the argb colors
                    // above.
                    var waveAlpha = alpha * (1f - i * 0.3f)
                    if (waveAlpha < 0f) waveAlpha = 0f
                    ringPaint.alpha = (waveAlpha * 180).toInt()
                    fillPaint.alpha = (waveAlpha * 30).toInt()
                    canvas.drawCircle(cx + (if (i == 0) shakeOffset else 0f), cy, waveRadius, fillPaint)
                    canvas.drawCircle(cx + (if (i == 0) shakeOffset else 0f), cy, waveRadius, ringPaint)
                }
                val exclPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.argb((220 * alpha).toInt(), Color.red(colorError), Color.green(colorError), Color.blue(colorError))
                    style = Paint.Style.FILL
                    textAlign = Paint.Align.CENTER
                    textSize = iconSize * ringSizeRatio
                    typeface = Typeface.DEFAULT_BOLD
                }
                // The baseline is set 0.3 of the text size below center so the glyph sits near the
                // middle of the rings.
                canvas.drawText("!", cx + shakeOffset, cy + exclPaint.textSize * 0.3f, exclPaint)
            }
            ReadingState.SUCCESS -> {
                paintWave.alpha = (255 * alpha).toInt()
                canvas.drawCircle(cx, cy, iconSize * iconSizeRatio, paintWave)
                // The check grows over two halves of successProgress. Up to 0.5, the first stroke
                // runs from start toward mid, so 0.25 reaches halfway; after that, the second
                // stroke runs from mid to end. With iconSize 110 the points are start (cx-27.5,
                // cy), mid (cx-5.5, cy+16.5) and end (cx+27.5, cy-16.5).
                if (successProgress > 0f) {
                    val checkSize = iconSize * 0.5f
                    val path = Path()
                    val startX = cx - checkSize * 0.5f
                    val startY = cy
                    val midX = cx - checkSize * 0.1f
                    val midY = cy + checkSize * 0.3f
                    val endX = cx + checkSize * 0.5f
                    val endY = cy - checkSize * 0.3f
                    path.moveTo(startX, startY)
                    if (successProgress <= 0.5f) {
                        var t = successProgress * 2f
                        var cx2 = startX
                        cx2 = cx2 + (midX - cx2) * t
                        var cy2 = startY
                        cy2 = cy2 + (midY - cy2) * t
                        path.lineTo(cx2, cy2)
                    } else {
                        path.lineTo(midX, midY)
                        var t = (successProgress - 0.5f) * 2f
                        var cx2 = midX
                        cx2 = cx2 + (endX - cx2) * t
                        var cy2 = midY
                        cy2 = cy2 + (endY - cy2) * t
                        path.lineTo(cx2, cy2)
                    }
                    canvas.drawPath(path, paintWave)
                }
            }
            else -> {}
        }
    }
}
