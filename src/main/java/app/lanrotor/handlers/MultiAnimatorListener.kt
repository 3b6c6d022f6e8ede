package app.lanrotor.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import drawable.TintableView
import java.lang.ref.Reference
import swipe.SwipeState
import tasks.CancellableTask
import tint.TintHolder
import translation.TranslatableView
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
            0 -> {
                val sequence = target as AnimationSequence
                // Reset runs before the restart, so the sequence loops from its first step each
                // time it ends.
                sequence.reset()
                sequence.animator.start()
            }
            1 -> (target as HideBottomViewOnScrollBehavior<*>).k = null
            2 -> (target as HideViewOnScrollBehavior<*>).k = null
            3 -> {
                val ref = target as ExpandableTransformationBehavior
                ref.b = null
            }
            4 -> {
                val ref = target as ActionBarOverlayLayout
                ref.w = null
                ref.j = false
            }
            5 -> {
                val ref = target as NfcReadingIndicatorView
                ref.animating = false
                ref.scale = 1.0f
                ref.progress = 0.0f
                ref.invalidate()
            }
            6 -> {
                (target as CancellableTask).finishAnimation()
                // Removing itself makes the end handling run once; later runs of the same animator
                // do not call finishAnimation again.
                animation.removeListener(this)
            }
            7 -> {
                val tintableView = target as TintableView
                // The loop works on a copy, so callbacks that change the list during setTintList
                // cannot disturb it.
                val tintHolders = ArrayList(tintableView.callbacks)
                for (i in tintHolders.indices) {
                    val colorList: ColorStateList? = (tintHolders[i] as TintHolder).checkBox.o
                    if (colorList != null) {
                        // When several holders carry a color list, the last one in the list wins.
                        tintableView.setTintList(colorList)
                    }
                }
            }
            8 -> {
                val ref = target as SwipeState
                ref.state = 0
                ref.runningAnimator = null
            }
            9 -> {
                val ref = target as TranslatableView
                ref.view.translationY = 0f
                ref.applyOffset(0.0f)
            }
            else -> {
                val ref = target as SideSheetBehavior<*>
                ref.setStateInternal(5)
                val viewRef: Reference<*>? = ref.p
                // The view is only held by reference and may already be gone; layout is requested
                // only while it still exists.
                if (viewRef != null && viewRef.get() != null) {
                    (ref.p.get() as View).requestLayout()
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            7 -> {
                val tintableView = target as TintableView
                val tintHolders = ArrayList(tintableView.callbacks)
                for (i in tintHolders.indices) {
                    val tintHolder = (tintHolders[i] as TintHolder).checkBox
                    val colorList: ColorStateList? = tintHolder.o
                    if (colorList != null) {
                        val defaultColor = colorList.getDefaultColor()
                        val stateArr = tintHolder.s
                        // Falls back to the list's default color when no entry matches the
                        // holder's state array.
                        tintableView.setTint(colorList.getColorForState(stateArr, defaultColor))
                    }
                }
            }
            8 -> {
                val ref = target as SwipeState
                // The listener hears about the change before the state is set to 2 and the running
                // animator is stored; onAnimationEnd clears both again.
                ref.listener.onStateChanged(0, false)
                ref.state = 2
                ref.runningAnimator = animation
            }
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * The same reset as in onAnimationEnd, so a cancelled run leaves the same fields cleared.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            4 -> {
                val ref = target as ActionBarOverlayLayout
                ref.w = null
                ref.j = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }
}
