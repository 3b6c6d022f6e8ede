package app.lanrotor.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import vn.renrirex.internal_nfc.NfcReadingIndicatorView

/**
 * Animator listener shared by several owners; [kind] selects how [target] reacts to the animation events.
 */
class MultiAnimatorListener(
    val kind: Int,
    val target: Any
) : AnimatorListenerAdapter() {

    /**
     * Each case reverses what the matching start or setup put in place, so the same instance can
     * be reused for the next run of its animator.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            5 -> {
                val ref = target as NfcReadingIndicatorView
                ref.animating = false
                ref.scale = 1.0f
                ref.progress = 0.0f
                ref.invalidate()
            }
        }
    }
}
