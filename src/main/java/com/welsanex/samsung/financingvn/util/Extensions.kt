/*
 * Snackbar helpers for fragments and activities, Base64 string conversion, and a check that sorts
 * six-digit PINs into pattern classes. Every Fragment and Activity snackbar variant ends in the
 * top-level showSnackbar, which builds a long-duration Snackbar, restyles its text and action
 * views, then attaches the action and shows it. The string-resource overloads resolve the text
 * first, and the showError variants pick a message from a bean or fall back to a default error
 * string. isPasswordWeak classifies the input by the differences between consecutive digits.
 */
package com.welsanex.samsung.financingvn.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.BaseBean
import com.welsanex.samsung.financingvn.bean.ErrorBean
import com.google.android.material.snackbar.Snackbar

fun Fragment.showSnackBar(@StringRes res: Int, @StringRes actionRes: Int = R.string.dismiss, clickListener: (View.OnClickListener) = View.OnClickListener {}) {
    val string = getString(res)
    showSnackBar(string, actionRes, clickListener)
}

/**
 * Does nothing when the fragment has no view, since the Snackbar needs a view to anchor to.
 */
fun Fragment.showSnackBar(message: String, @StringRes actionRes: Int = R.string.dismiss, clickListener: (View.OnClickListener) = View.OnClickListener {} ) {
    val view  = view
    if (view != null) {
        val context = requireContext()
        showSnackbar(view, message, context, R.color.snackbar_bg, actionRes = actionRes, clickListener)
    }
}

/**
 * Prefers the nested error message over the bean's own message. A null bean, or both messages
 * null, shows the default error text, but an empty string is shown as it is.
 */
fun Fragment.showError(errorBean: BaseBean?) {
    val errorMessage = errorBean?.error?.message ?: errorBean?.message
    errorMessage?.let {
        showSnackBar(it)
    } ?: showSnackBar(R.string.default_error_message)
}

/**
 * Same path as showSnackBar but with the success background and a dismiss action whose listener
 * does nothing.
 */
fun Fragment.showSuccessBar(message: String) {
    val view  = view
    if (view != null) {
        val context = requireContext()
        showSnackbar(view, message, context, R.color.snackbar_success_bg, actionRes = R.string.dismiss) { }
    }
}

fun showSnackbar(view: View, message: String, context: Context, @ColorRes snackbarBgColor: Int, @StringRes actionRes: Int, clickListener: (View.OnClickListener)) {
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
    // From here on view is the Snackbar's own layout, not the anchor passed in.
    val view = snackbar.view

    view.setBackgroundColor(ContextCompat.getColor(context, snackbarBgColor))
    // snackbar_text and snackbar_action are ids inside the Material Snackbar layout, and both
    // casts assume they are TextViews.
    val textView = view.findViewById(R.id.snackbar_text) as TextView
    textView.maxLines = 10
    textView.setTextColor(ContextCompat.getColor(context, R.color.snackbar_fg))
    textView.textSize = 11f
    val snackbarActionView = view.findViewById(R.id.snackbar_action) as TextView
    // The action gets the same background as the bar, so only its text stands out.
    snackbarActionView.setBackgroundColor(ContextCompat.getColor(context, snackbarBgColor))
    snackbarActionView.setTextColor(ContextCompat.getColor(context, R.color.snackbar_fg))
    snackbarActionView.textSize = 11f
    snackbarActionView.isAllCaps = false

    snackbar.setAction(actionRes, clickListener)
    snackbar.show()
}

fun Activity.showSnackBar(message: String, @StringRes actionRes: Int = R.string.dismiss, clickListener: (View.OnClickListener) = View.OnClickListener { } ) {
    // Anchors on the window's content root, so no fragment is needed; nothing is shown if that
    // view is missing.
    val view  = findViewById<View>(android.R.id.content)
    val context = this
    if (view != null) {
        showSnackbar(view, message, context, R.color.snackbar_bg, actionRes = actionRes, clickListener )
    }
}

fun Activity.showSnackBar(@StringRes res: Int, @StringRes actionRes: Int = R.string.dismiss, clickListener: (View.OnClickListener) = View.OnClickListener {}) {
    val string = getString(res)
    showSnackBar(string, actionRes, clickListener)
}

/**
 * Only the bean's top-level message is used, and null or empty falls back to the default; the
 * early return keeps the default from showing as well.
 */
fun Activity.showError(errorBean: ErrorBean?) {
    errorBean?.message?.let {
        if (!TextUtils.isEmpty(it)) {
            showSnackBar(it)
            return
        }
    }
    showSnackBar(R.string.default_error_message)
}

fun String.decodeBase64(): ByteArray {
    // Flag 0 is Base64.DEFAULT; malformed input makes decode throw IllegalArgumentException.
    return android.util.Base64.decode(this, 0)
}

fun String.encodeBase64(): String {
    // NO_WRAP keeps the output on one line with no trailing newline; the bytes come from UTF-8,
    // the default of toByteArray.
    return android.util.Base64.encodeToString(this.toByteArray(), android.util.Base64.NO_WRAP)
}

/**
 * Only the first six characters are examined. Shorter input, or a non-digit such as 'a' (which
 * gives 49, outside the ten-slot array), throws inside the try and yields WEAK_UNKNOWN.
 */
fun isPasswordWeak(text: String): PasswordStatus {
    try {
        val digits = IntArray(10)
        digits[0] = 0
        digits[1] = 0
        digits[2] = 0
        digits[3] = 0
        digits[4] = 0
        digits[5] = 0
        digits[6] = 0
        digits[7] = 0
        digits[8] = 0
        digits[9] = 0
        val deltas = intArrayOf(0, 0, 0, 0, 0, 0)

        var currentDigit: Int
        var lastDigit = -1
        for (i in 0..5) {
            // Each delta is the step from the previous digit; deltas[0] is measured from -1 and is
            // not read by the checks below.
            currentDigit = text[i] - '0'
            digits[currentDigit]++
            deltas[i] = currentDigit - lastDigit
            lastDigit = currentDigit
        }

        // input is ordered
        var isOrdered = true
        // The input is ordered when all five later deltas match: "111111" gives 0 and
        // WEAK_ALLSAME, and "654321" gives -1 and WEAK_ORDERED.
        val commonDelta = deltas[1]
        for (i in 2..5) {
            if (deltas[i] != commonDelta) {
                isOrdered = false
                break
            }
        }
        if (isOrdered) {
            return if (commonDelta == 0) PasswordStatus.WEAK_ALLSAME else PasswordStatus.WEAK_ORDERED
        }

        // input is pair number
        if (deltas[1] == deltas[3] && deltas[3] == deltas[5] && deltas[2] == deltas[4]) {
            // The step pattern alternates, e.g. "121212" has deltas 1,-1,1,-1,1, and "112233"
            // (0,1,0,1,0) also lands here.
            return PasswordStatus.WEAK_PAIRS
        }

        // similar digits
        if (deltas[1] == 0 && deltas[1] == deltas[3] && deltas[3] == deltas[5]) {
            // Reached only when deltas[2] and deltas[4] differ, e.g. "112255" with deltas
            // 0,1,0,3,0.
            return PasswordStatus.WEAK_SEQUENCE
        }
        if (deltas[1] == deltas[4] && deltas[2] == deltas[5]) {
            // A repeated three-digit block, e.g. "123123" has deltas 1,1,-2,1,1, which match at
            // positions 1/4 and 2/5.
            return PasswordStatus.WEAK_SEQUENCE3
        }
        return PasswordStatus.STRONG
    } catch (e: Exception) {
        e.printStackTrace()
        return PasswordStatus.WEAK_UNKNOWN
    }

}
