package widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * One digit box of PinEntryView2; its children come from view_pin_entry: the typed character, or
 * the empty marker while the box holds none.
 */
class PinDigitView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    lateinit var textView: TextView
    lateinit var emptyView: View

    fun setDigit(text: CharSequence?) {
        textView.text = text
        emptyView.visibility = if (text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
