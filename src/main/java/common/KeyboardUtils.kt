/*
 * Shows or hides the soft keyboard through the InputMethodManager taken from a view's or a
 * fragment's context.
 */
package common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object KeyboardUtils {

    /** Focuses the view and shows the soft keyboard for it. */
    @JvmStatic
    fun show(view: View) {
        // Focus comes first because showSoftInput acts on the view that holds input focus.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        // The view's window token selects the window whose keyboard is closed, and flags 0 hide it
        // however it was opened.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboardFrom(view: View, fragment: Fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
