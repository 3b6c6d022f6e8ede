/*
 * Builds one of three animators for the NFC reading indicator. Each animates a float from 0 to 1
 * and is wired to an AnimationUpdateListener whose kind is one above the factory's kind.
 */
package nfcreader

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import vn.renrirex.internal_nfc.NfcReadingIndicatorView

/**
 * Makes the indicator's animators on first use: kind 0 the error pulse, 1 the error shake, 2 the
 * success checkmark.
 */
class AnimatorFactory(
    val view: NfcReadingIndicatorView,
    val kind: Int
) : () -> ValueAnimator {
    override fun invoke(): ValueAnimator = when (kind) {
        // The pulse runs back and forth, 800 ms each way, until it is cancelled.
        0 -> ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(AnimationUpdateListener(view, 1))
        }
        1 -> ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400L
            // CycleInterpolator(3f) swings the value through three sine cycles in 400 ms, dipping
            // below 0 as well as rising toward 1.
            interpolator = CycleInterpolator(3f)
            addUpdateListener(AnimationUpdateListener(view, 2))
        }
        else -> ValueAnimator.ofFloat(0f, 1f).apply {
            // Any kind other than 0 or 1 gives this success animator, which runs once over 500 ms
            // and slows toward the end.
            duration = 500L
            interpolator = DecelerateInterpolator()
            addUpdateListener(AnimationUpdateListener(view, 3))
        }
    }
}
