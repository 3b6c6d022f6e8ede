/*
 * Small View helpers for visibility, recursive traversal, alpha and scale animations, and tinting
 * from hex strings or ints. The fade helpers set the final visibility only in onAnimationEnd;
 * fadeOut hides with INVISIBLE, so the view keeps its layout space.
 */
package vn.renrirex.ekyc.capture.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.iterator

internal fun View.visible() {
    visibility = View.VISIBLE
}

internal fun View.invisible() {
    visibility = View.INVISIBLE
}

internal fun View.gone() {
    visibility = View.GONE
}

/**
 * Runs [action] on this view and, recursively, on all of its descendants.
 */
internal fun View.traverseViews(action: (View) -> Unit) {
    // Pre-order: the action sees a parent before any of its children.
    action(this)
    if (this is ViewGroup) {
        for (view in this) {
            view.traverseViews(action)
        }
    }
}

internal fun View.scaleIn() {
    // Makes the view visible first, then grows it from zero alpha and scale to full size over 600
    // ms, all three together.
    this.visible()
    AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(this@scaleIn, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(this@scaleIn, "scaleX", 0f, 1f),
            ObjectAnimator.ofFloat(this@scaleIn, "scaleY", 0f, 1f)
        )
        duration = 600
        start()
    }
}

internal fun View.fadeOut() {
    val animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
        duration = 300
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                this@fadeOut.invisible()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }
    animator.start()
}

internal fun View.fadeIn() {
    val animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
        duration = 300
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // If the view was INVISIBLE or GONE when fadeIn started, the alpha change is not
                // seen until this runs at the end.
                this@fadeIn.visible()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }
    animator.start()
}

internal fun ImageView.setColorTintList(color: String) {
    // Strings longer than 7 characters have "#FF" replaced with "#", e.g. "#FF336699" becomes
    // "#336699"; other alpha prefixes pass through unchanged.
    val colorVal = if (color.length > 7) color.replace("#FF", "#") else color
    setColorFilter(Color.parseColor(colorVal))
}

internal fun View.setBackgroundColorTintList(color: String) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.parseColor(color)))
}

internal fun View.setBackgroundColorTintList(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

internal fun View.setColorStroke(color: String) {
    // Requires the background to be a GradientDrawable or the cast throws; mutate keeps the stroke
    // change off other views that share the drawable's state.
    val drawable = background as GradientDrawable
    drawable.mutate()
    drawable.setStroke(1, Color.parseColor(color))
}
