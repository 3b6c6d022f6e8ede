/*
 * Shakes a view sideways by playing four translations in sequence: right, left, right, then back
 * to rest. Before starting, it turns off child clipping on the ancestors so the shifted view is
 * not cut off, then attaches an end listener and starts the set.
 */
package app.ui.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ScrollView
import c2.ShakeEndListener

class ShakeAnimator(val view: View) {
    var count: Int = 0
    val interpolator = AccelerateDecelerateInterpolator()
    var speedFactor = 2
    var duration = 500L

    fun shake() {
        // Each step's duration is duration / speedFactor / 2, so with the defaults 500 / 2 / 2
        // gives 125 ms. setDuration on the set applies this to each of the four steps, for 500 ms
        // in total. A result of 0 is raised to 1.
        val max = (duration / speedFactor / 2L).let { if (it == 0L) 1L else it }
        val animatorSet = AnimatorSet()
        val offset = 20f
        animatorSet.playSequentially(
            ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, offset),
            ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, -offset),
            ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, offset),
            ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, 0f)
        )
        animatorSet.interpolator = this.interpolator
        animatorSet.setDuration(max)
        // Let the view draw outside its parents up to the root or the nearest scroll view
        var group = this.view.parent as ViewGroup
        val rootGroup = this.view.rootView as ViewGroup
        // The walk stops at the root or at the first ScrollView, which keeps its clipping; every
        // parent visited must be a ViewGroup.
        while (group !== rootGroup && group !is ScrollView) {
            group.clipChildren = false
            group = group.parent as ViewGroup
        }
        rootGroup.clipChildren = false
        animatorSet.addListener(ShakeEndListener(3, this, animatorSet))
        animatorSet.start()
    }
}
