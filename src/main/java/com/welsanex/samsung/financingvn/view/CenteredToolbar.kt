/*
 * Shows the toolbar title in its own child TextView, which is re-centred across the full toolbar
 * width on every layout, while the inherited setTitle does nothing. Callers set the title through
 * txtTitle, whose getter also re-applies the large font size.
 */
package com.welsanex.samsung.financingvn.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.welsanex.samsung.financingvn.R

/**
 * Toolbar with a centered title
 */
class CenteredToolbar : Toolbar {

    private val mTxtTitle = TextView(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        mTxtTitle.setTextColor(ContextCompat.getColor(context!!, R.color.header_fg))
        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().resources.getDimensionPixelSize(R.dimen.font_large).toFloat())
        mTxtTitle.gravity = Gravity.CENTER
        addView(mTxtTitle, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    constructor(context: Context?) : this(context, null, androidx.appcompat.R.attr.toolbarStyle)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.toolbarStyle)

    override fun setTitle(title: CharSequence) {
        // Ignored; the centered title is set through txtTitle
    }

    /**
     * Each access re-reads font_large and resets the text size to it, overriding any size a caller
     * set before.
     */
    val txtTitle: TextView 
		get() {
	        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.font_large).toFloat())
	        return mTxtTitle
	    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Example: a 1080 px toolbar with a 300 px title gives x = 390. Centring is against the
        // whole width, not the space left beside navigation or menu items, and integer division
        // drops an odd pixel.
        mTxtTitle.x = ((width - mTxtTitle.width) / 2).toFloat()
    }
}
