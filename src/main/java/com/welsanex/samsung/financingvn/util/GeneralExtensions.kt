/*
 * Gives shake feedback on a view, using checkView to swap a TextInputEditText for the layout that
 * wraps it so the whole field moves. The fragment variant also scrolls the nearest ScrollView
 * ancestor to the view. It then shows the keyboard and focuses the view when it is a focusable
 * editable field, and hides the keyboard otherwise.
 */
package com.welsanex.samsung.financingvn.util

import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ScrollView

import com.welsanex.samsung.financingvn.fragment.DefaultFragment
import com.welsanex.samsung.financingvn.view.KredivoEdit
import com.google.android.material.textfield.TextInputEditText

fun View.shake() {
    val view = checkView(this)
    ShakeAnimation(view)
            .setNumOfShakes(3)
            .setDuration(100)
            .animate()
}

fun View.shake(fragment: DefaultFragment) {
    val view = checkView(this)
    ShakeAnimation(view)
            .setNumOfShakes(3)
            .setDuration(100)
            .animate()

    // Any exception while walking the ancestors is swallowed, so the keyboard handling below still
    // runs.
    try {
        var parent = parent
        while (this.parent != null) {
            if (parent is ScrollView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    parent.scrollToDescendant(this)
                } else {
                    // Before API 29 scrollTo uses this view's own left/top, which are measured
                    // from its direct parent.
                    parent.scrollTo(left, top)
                }
                break
            }

            parent = parent.parent
        }
    } catch (e: Exception) {
    }

    if ((this is EditText || this is KredivoEdit) && this.isFocusable) {
        fragment.showKeyboard()
        this.requestFocus()
    } else {
        fragment.hideKeyboard()
    }
}

fun checkView(v: View): View {
    return if (v is TextInputEditText) {
        if (v.parent is View) {
            return v.parent as View
        } else {
            v
        }
    } else {
        v
    }
}
