/*
 * Toolbar that shows its own TextView as the title, colored and sized from app resources and
 * re-centered horizontally after every layout pass. The base title path is cut off by an empty
 * setTitle, so callers write to txtTitle, and each read of txtTitle resets the size to font_large.
 * onLayout lets the base Toolbar place its children first and only then moves the title, so the
 * centering overrides that layout.
 */
package com.welsanex.sfvnlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.lorberex.sfvn.R

class CenteredToolbar : Toolbar {

    private val mTxtTitle = TextView(context)

    /**
     * Both shorter constructors funnel into this one with toolbarStyle, so the title view is
     * styled and added exactly once; a null context throws here.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        mTxtTitle.setTextColor(ContextCompat.getColor(context!!, R.color.header_fg))
        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().resources.getDimensionPixelSize(R.dimen.font_large).toFloat())
        mTxtTitle.gravity = Gravity.CENTER
        addView(mTxtTitle, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    constructor(context: Context?) : this(context, null, androidx.appcompat.R.attr.toolbarStyle)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.toolbarStyle)

    /**
     * Titles set through setTitle are dropped. Title text has to go through txtTitle.
     */
    override fun setTitle(title: CharSequence) {}

    val txtTitle: TextView
        get() {
            // Reapplies the font_large size on every read, so any size a caller set earlier is
            // reset here.
            mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.font_large).toFloat())
            return mTxtTitle
        }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Centers against the whole toolbar width, not the space left by navigation or menu items;
        // for example a width of 1080 and a title width of 300 give x = (1080 - 300) / 2 = 390.
        mTxtTitle.x = ((width - mTxtTitle.width) / 2).toFloat()
    }
}
