/*
 * Declares one callback, onAnimationEnd, which receives an Animation value.
 */
package com.welsanex.samsung.financingvn.util

interface AnimationListener {

    fun onAnimationEnd(view: Animation);

}
