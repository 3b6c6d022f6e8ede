package nfcreader

import android.animation.ValueAnimator
import vn.renrirex.internal_nfc.NfcReadingIndicatorView

/**
 * Update listener of the indicator's animators: kind 0 runs the cross-fade frame, 1 the error
 * pulse, 2 the error shake, 3 the success checkmark.
 */
class AnimationUpdateListener(
    val view: NfcReadingIndicatorView,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> NfcReadingIndicatorView.applyTransitionFrame(view, animation)
            1 -> {
                view.errorPulseProgress = animation.animatedValue as Float
                view.invalidate()
            }
            2 -> {
                view.errorShakeProgress = animation.animatedValue as Float
                view.invalidate()
            }
            else -> {
                view.successProgress = animation.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
