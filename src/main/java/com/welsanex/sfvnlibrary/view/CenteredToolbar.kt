package com.welsanex.sfvnlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorberex.sfvn.R
import toolbar.ToolbarLayoutParams

/**
 * Shows a single TextView that is re-centred horizontally on every layout pass, independent of
 * navigation or menu items.
 */
class CenteredToolbar constructor(
    context: Context,
    attrs: AttributeSet?
) : Toolbar(context, attrs, 0) {
    private val txtTitle: TextView = TextView(context)

    /**
     * Titles set through setTitle are dropped. Title text has to go through getTxtTitle().
     */
    override fun setTitle(title: CharSequence) {}

    fun getTxtTitle(): TextView {
        // Reapplies the font_large size on every call, so any size a caller set earlier is reset
        // here.
        txtTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.font_large).toFloat()
        )
        return txtTitle
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs after super.onLayout so it overrides the position Toolbar gave the title. Example:
        // width 1080, title 400 gives x = 340.
        txtTitle.x = ((width - txtTitle.width) / 2).toFloat()
    }

    init {
        txtTitle.setTextColor(context.getColor(R.color.header_fg))
        txtTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.font_large).toFloat()
        )
        txtTitle.gravity = Gravity.CENTER
        val params = ToolbarLayoutParams()
        addView(txtTitle, params)
    }
}
