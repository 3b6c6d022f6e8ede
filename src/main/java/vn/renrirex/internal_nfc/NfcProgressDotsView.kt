/*
 * Draws a row of five dots that fill from left to right as the reported progress climbs, each dot
 * standing for a 20-point band. setStep always does its work on the main thread, keeps the
 * furthest known step from readSteps and stores that step's progress. onSizeChanged fixes dot size
 * and spacing, and onDraw paints only after both have happened. reset clears the step and progress
 * so a new read can start.
 */
package vn.renrirex.internal_nfc

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import kotlin.math.round

class NfcProgressDotsView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    companion object {
        private const val DEFAULT_OFFSET = Color.TRANSPARENT
    }

    private val activeColor = Color.parseColor("#34C759")
    private val inactiveColor = Color.parseColor("#D1D1D6")

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    var currentStep: String = ""
    var progress: Double = 0.0

    private var dotRadius = 0f
    private var dotSpacing = 0f
    private val pulseAnimators = mutableMapOf<Int, ValueAnimator>()

    /**
     * Order matters: setStep compares positions in this list, so a step reported after a later one
     * is ignored.
     */
    private val readSteps = listOf(
        "OPEN_CARD", "OPEN_SERVICE", "PACE", "SELECT_APPLET",
        "READ_SOD", "READ_DG1", "READ_DG2", "READ_DG3",
        "READ_DG13", "READ_DG14", "READ_DG15",
        "CHIP_AUTH", "ACTIVE_AUTH", "DONE"
    )

    /** Index of the current step in readSteps, -1 before any step. */
    private var currentIndex = -1

    /**
     * Calls from other threads are reposted to the main looper and return at once. After "DONE"
     * every call is ignored until reset, and an unknown step only redraws. The index only moves
     * forward: at READ_DG2 (index 6), a READ_SOD (index 4) call changes nothing, while a repeated
     * READ_DG2 updates progress.
     */
    fun setStep(step: String, db: Double) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { setStep(step, db) }
            return
        }
        val previousIndex = currentIndex
        if (currentStep == "DONE") {
            return
        }
        val stepIndex = readSteps.indexOf(step)
        if (stepIndex == -1) {
            invalidate()
            return
        }
        if (stepIndex > previousIndex || (stepIndex == previousIndex && step != currentStep)) {
            currentIndex = stepIndex
            currentStep = step
        }
        // Progress is taken only for the step now held, so a stale earlier step cannot pull the
        // dots back.
        if (stepIndex == currentIndex) {
            progress = db
        }
        invalidate()
    }

    /** Only redraws; the reading state itself is not stored */
    fun setReadingState(started: Boolean) {

        invalidate()
    }

    fun reset() {
        currentStep = ""
        currentIndex = -1
        progress = 0.0
        pulseAnimators.values.forEach { it.cancel() }
        pulseAnimators.clear()
        fadeAnimators.values.forEach { it.cancel() }
        fadeAnimators.clear()
        invalidate()
    }

    /** Fade animators per dot */
    private val fadeAnimators = mutableMapOf<Int, ValueAnimator>()
    /** Tracks whether this view has received its first onSizeChanged (layout is complete) */
    private var laidOut = false

    /**
     * The radius is 3% of the width, rounded. For width 300 that gives r 9 and gap (300 - 90) / 6
     * = 35, above the 13.5 minimum. If the gap falls short, it is raised to 1.5r and r is
     * recomputed, but the new r is kept only when it is at least 6.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (width <= 0) return
        // Compute radius, but clamp so 5 dots and their gaps always fit inside the view bounds
        val rawRadius = width * 0.03f
        var r = round(rawRadius)
        var gap = (width - r * 2 * 5) / 6f            // divide remaining width among 6 even spaces
        // Ensure minimum gap so dots don't touch
        val minGap = r * 1.5f
        if (gap < minGap) {
            gap = minGap
            // Shrink r to fit: 10*r + 6*gap = width
            val adjusted = round((width - gap * 6f) / 10f)
            if (adjusted >= 6f) r = adjusted
        }
        dotRadius = r
        dotSpacing = gap
        laidOut = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn before the first size pass or before a known step arrives.
        if (!laidOut || currentIndex < 0) return
        if (!laidOut) return

        val cy = height / 2f
        val totalWidth = 5 * dotRadius * 2 + 4 * dotSpacing
        // Centers the row: width 300 with r 9 and gap 35 gives a row 230 wide and a first center
        // at 44.
        val startX = (width - totalWidth) / 2f + dotRadius

        // 5 dots, each covering 20% of the progress
        for (i in 0..4) {
            val cx = startX + i * (dotRadius * 2 + dotSpacing)
            val threshold = (i + 1) * 20.0
            // A dot turns green once progress reaches its threshold. Progress 45 lights dots 0 and
            // 1 (thresholds 20 and 40), while dot 2 waits for 60.
            val color = if (progress >= threshold) activeColor else inactiveColor
            paint.color = color
            paint.alpha = 255
            canvas.drawCircle(cx, cy, dotRadius, paint)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pulseAnimators.values.forEach { it.cancel() }
        pulseAnimators.clear()
        fadeAnimators.values.forEach { it.cancel() }
        fadeAnimators.clear()
    }
}
