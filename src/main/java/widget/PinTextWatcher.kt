package widget

import android.text.Editable
import android.text.TextWatcher
import com.welsanex.sfvnlibrary.view.PinEntryView2

/**
 * Mirrors the hidden EditText into the digit boxes (masked unless mask is empty) and reports a full
 * pin to the view's OnPinEnteredListener.
 */
class PinTextWatcher(private val view: PinEntryView2) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val length = s.length
        for (i in 0 until view.digits) {
            val digit = view.getChildAt(i) as PinDigitView
            digit.setDigit(if (i < length) (if (view.mask.isNotEmpty()) view.mask else s[i].toString()) else null)
            digit.isSelected = view.editText?.hasFocus() == true && i == length
        }
        if (length == view.digits) {
            view.onPinEnteredListener?.onPinEntered(s.toString())
        }
    }
}
