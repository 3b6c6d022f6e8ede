package app.ui.util

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.zenrador.nfc.sdk.nfc.stepNfc.ActionClickListener
import com.google.android.material.snackbar.Snackbar
import com.lorberex.sfvn.R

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
    val newSnackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG)

    newSnackbar.view.setBackgroundColor(context.getColor(backgroundColor))
    val textViewSnackBar = newSnackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
    // Allows up to 10 lines; message and action text are both 11sp.
    textViewSnackBar.maxLines = 10
    textViewSnackBar.setTextColor(context.getColor(R.color.mwg_snackbar_fg))
    textViewSnackBar.textSize = 11f
    val textViewAction = newSnackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!
    textViewAction.setBackgroundColor(context.getColor(backgroundColor))
    textViewAction.setTextColor(context.getColor(R.color.mwg_snackbar_fg))
    textViewAction.textSize = 11f
    textViewAction.isAllCaps = false
    val actionText = parent.context.getText(action)
    // With an empty action string the action view is hidden; a tap on the action runs the listener
    // and dismisses the snackbar.
    if (!TextUtils.isEmpty(actionText)) {
        newSnackbar.setAction(actionText) { onClickListener?.onClick(it) }
    }
    newSnackbar.show()
}

/**
 * The helpers above as one object, the way the screens call them.
 */
object SnackbarUtils {
    @JvmStatic
    fun encodeBase64(value: String): String = value.encodeBase64()

    @JvmStatic
    fun getDefaultPaddingPx(): Int = app.ui.util.getDefaultPaddingPx()

    @JvmStatic
    fun maskPhone(value: String): String = value.maskPhone()

    @JvmStatic
    fun showErrorBean(fragment: Fragment, error: BaseBean?) = fragment.showErrorBean(error)

    @JvmStatic
    fun showStringRes(fragment: Fragment, stringId: Int) = fragment.showStringRes(stringId)

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) = fragment.showMessage(message)
}
