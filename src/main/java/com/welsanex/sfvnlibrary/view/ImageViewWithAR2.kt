/*
 * Image view that forces one dimension from the other through aspectRatio, keeping width and
 * deriving height when calculateHeight is set, or the reverse. It reads the same CardViewWithAR2
 * attributes as ImageViewStorage but loads no image.
 */
package com.welsanex.sfvnlibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorberex.sfvn.R

class ImageViewWithAR2 constructor(context: Context,attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var aspectRatio: Float = 2.0f
    var calculateHeight: Boolean = true

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CardViewWithAR2)
            // The fallback here (0.5) differs from the field default (2.0), which only applies
            // when no attributes are passed. With 0.5 a width of 200 yields a height of 400; with
            // 2.0 it yields 100.
            aspectRatio = a.getFloat(R.styleable.CardViewWithAR2_aspectRatio, 0.5f)
            calculateHeight = a.getBoolean(R.styleable.CardViewWithAR2_calculateHeight, true)
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (calculateHeight) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = (width / aspectRatio).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            val width = (height * aspectRatio).toInt()
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
        }
    }
}
