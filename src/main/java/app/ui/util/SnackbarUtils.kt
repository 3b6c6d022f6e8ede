package app.ui.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.zenrador.nfc.sdk.nfc.stepNfc.ActionClickListener
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.material.snackbar.SnackbarContentLayout
import com.lorberex.sfvn.R
import vn.renrirex.ekyc.capture.extension.DispatchingClickListener

/**
 * Encodes the UTF-8 bytes with NO_WRAP, so the result has no line breaks. For example, "hi" gives
 * "aGk=".
 */
fun String.encodeBase64(): String {
    val data = toByteArray()
    return Base64.encodeToString(data, Base64.NO_WRAP)
}

/**
 * 32dp in pixels using the system density; at density 2.0 this is 64.
 */
fun getDefaultPaddingPx() = (32 * Resources.getSystem().displayMetrics.density).toInt()

fun String.maskPhone(): String {
    // Shows only the last three characters: "0912345678" becomes "+84-*** *** 678". Three or fewer
    // characters show none.
    return if(this.length > 3) "+84-*** *** ${this.substring(this.length - 3)}" else "+84-*** *** ***"
}

fun Fragment.showErrorBean(error: BaseBean?) {
    // The nested error's message wins over the top-level one; with neither, the default text is
    // shown.
    val message = error?.error?.message?:error?.message
    if (message != null) {
        showMessage(message)
    } else {
        showStringRes(R.string.default_error_message)
    }
}

fun Fragment.showSnackbar(
    message: String,
    action: Int,
    onClickListener: View.OnClickListener?
) {
    // Does nothing when the fragment has no view.
    view?.let {
        val context = requireContext()
        makeSnackbar(it, message, context, R.color.mwg_snackbar_bg, action, onClickListener)
    }
}

fun Fragment.showStringRes(stringId: Int) {
    val action = R.string.dismiss
    val onClickListener = ActionClickListener(3)
    val text = this.getString(stringId)
    showSnackbar(text, action, onClickListener)
}

fun Fragment.showMessage(message: String) {
    val action = R.string.dismiss
    val onClickListener = ActionClickListener(3)
    showSnackbar(message, action, onClickListener)
}

fun makeSnackbar(
    view: View, message: String,
    context: Context,
    backgroundColor: Int,
    action: Int,
    onClickListener: View.OnClickListener?
) {
    val snackbarAttrs = y9.i.B
    var target: View? = view
    var parent: ViewGroup?=null
    // Walks toward the root, stopping at the first CoordinatorLayout or the content FrameLayout;
    // otherwise the FrameLayout nearest the root wins.
    do {
        if (target is CoordinatorLayout) {
            // We have found a CoordinatorLayout, use it
            parent = target
            break
        } else if (target is FrameLayout) {
            if (target.id == android.R.id.content) {
                // If we've hit the decor content view, then we didn't find a CoL in the
                // hierarchy, so use it.
                parent = target
                break
            } else {
                // It's not the content view but we'll use it as our fallback
                parent = target
            }
        }

        // Else, we will loop and crawl up the view hierarchy and try to find a parent
        target = target!!.parent as? View
    } while (target != null)

    // Only reached when no CoordinatorLayout or FrameLayout exists between view and the root.
    if (parent == null) {
        throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
    }
    val inflater = LayoutInflater.from(parent!!.context)

// Use the inflater to inflate the layout according to the theme attributes
    val themeAttributes = parent.context.obtainStyledAttributes(y9.i.B)
    // -1 marks an attribute the theme does not set.
    val backgroundOverlayColorAlphaStyle = themeAttributes.getResourceId(0, -1)
    val snackbarStyle = themeAttributes.getResourceId(1, -1)
    themeAttributes.recycle()

// The Material layout is used only when both theme attributes are set
    val useMaterial3Style =
        backgroundOverlayColorAlphaStyle != -1 && snackbarStyle != -1

// Otherwise fall back to design_layout_snackbar_include
    val layoutId =
        if (useMaterial3Style) com.welsanex.samsung.financingvn.R.layout.mtrl_layout_snackbar_include else
            com.welsanex.samsung.financingvn.R.layout.design_layout_snackbar_include

    // Inflated against parent for its layout params but not attached; y9.i takes the content.
    val content: SnackbarContentLayout = inflater.inflate(layoutId, parent, false) as SnackbarContentLayout

    val newSnackbar = y9.i(parent.context, parent, content, content)
    val contentView: SnackbarContentLayout = newSnackbar.i.getChildAt(0) as SnackbarContentLayout
    val textView: TextView  = contentView.getMessageView()
    textView!!.text = message

    newSnackbar.i.setBackgroundColor(context.getColor(backgroundColor))
    val textViewSnackBar = newSnackbar.i.findViewById<TextView>(com.welsanex.samsung.financingvn.R.id.snackbar_text)
    // Allows up to 10 lines; message and action text are both 11sp.
    textViewSnackBar.maxLines = 10
    textViewSnackBar.setTextColor(context.getColor(R.color.mwg_snackbar_fg))
    textViewSnackBar.textSize = 11f
    val textViewAction = newSnackbar.i.findViewById<TextView>(com.welsanex.samsung.financingvn.R.id.snackbar_action)
    textViewAction.setBackgroundColor(context.getColor(backgroundColor))
    textViewAction.setTextColor(context.getColor(R.color.mwg_snackbar_fg))
    textViewAction.textSize = 11f
    textViewAction.isAllCaps = false
    val actionText = parent.context.getText(action)
    val actionView: TextView = (newSnackbar.i.getChildAt(0) as SnackbarContentLayout).actionView
    // With an empty action string the action view is hidden and loses its listener. A follows that
    // choice and feeds the timeout flags below.
    if (!TextUtils.isEmpty(actionText)) {
        newSnackbar.A = true
        actionView.visibility = View.VISIBLE
        actionView.text = actionText
        actionView.setOnClickListener(DispatchingClickListener(1, newSnackbar, onClickListener))
    } else {
        actionView.visibility = View.GONE
        actionView.setOnClickListener(null)
        newSnackbar.A = false
    }

    val manager: q1_2  = q1_2.u()
    val accessibilityManager = newSnackbar.z
    // From API 29, n3.g0_2.b gets flags 3, plus 4 when an action is shown. Earlier, -2 applies
    // only with an action under touch exploration; otherwise 0.
    val timeoutDurationOptions: Int = if (Build.VERSION.SDK_INT >= 29) {
        n3.g0_2.b(accessibilityManager, (if (newSnackbar.A) 4 else 0) or 3)
    } else if (newSnackbar.A && accessibilityManager.isTouchExplorationEnabled) {
        -2
    } else {
        0
    }

    val wrapper = newSnackbar.s
    synchronized((manager.c)) {
        if (manager.v(wrapper)) {
            // Means we have the Callback, so update the duration and drop its pending messages
            val current = manager.d as y9.j
            current.b = timeoutDurationOptions
            (manager.b as Handler).removeCallbacksAndMessages(current)
            manager.A(manager.d as y9.j)
            return
        } else if (manager.e != null && (manager.e as y9.j).a.get() === wrapper) {
            // The next Callback is us, so just update the duration
            (manager.e as y9.j).b = timeoutDurationOptions
        } else {
            // Else, we need to create a new record and queue it
            manager.e = y9.j(timeoutDurationOptions, wrapper)
        }
        // When m returns true for the current record, e stays queued; otherwise the current slot
        // is cleared and C runs.
        if (manager.d as y9.j? != null && manager.m(
                manager.d as y9.j, 4
            )
        ) {
            return
        }
        // Clear the current record
        manager.d = null
        manager.C()
        return
    }
}
