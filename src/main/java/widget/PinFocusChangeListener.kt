package widget

import android.view.View
import com.welsanex.sfvnlibrary.view.PinEntryView2

/**
 * Kind 0 is the hidden EditText's listener: while it has focus, the box for the next character is
 * selected.
 */
class PinFocusChangeListener(private val kind: Int, private val view: PinEntryView2) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val length = view.editText?.length() ?: 0
        for (i in 0 until view.digits) {
            view.getChildAt(i).isSelected = hasFocus && i == length
        }
    }
}
