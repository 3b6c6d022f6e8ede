/*
 * Image view that sizes one side from the other using aspectRatio and fills itself through
 * ImageLoader with the image named by imageName. The constructor reads ratio, mode and name from
 * the CardViewWithAR2 attributes, then loads once. setImageSource replaces the name and loads
 * again. Changing aspectRatio or calculateHeight only takes effect on the next measure pass.
 */
package com.welsanex.sfvnlibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.util.ImageLoader
import com.lorberex.sfvn.R

class ImageViewStorage constructor(context: Context,attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var aspectRatio: Float = 1.0f
    var calculateHeight: Boolean = true
    var imageName: String = ""
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CardViewWithAR2)
            aspectRatio = a.getFloat(R.styleable.CardViewWithAR2_aspectRatio, 1.0f)
            calculateHeight = a.getBoolean(R.styleable.CardViewWithAR2_calculateHeight, true)
            imageName = a.getString(R.styleable.CardViewWithAR2_image) ?: ""
            a.recycle()
        }

        ImageLoader.loadImageInto(context, imageName, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With calculateHeight the incoming width is kept and the height is forced; for example
        // width 300 and ratio 1.5 give height 200. Otherwise the height is kept and the width
        // becomes height * ratio.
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

    fun setImageSource(image: String) {
        imageName = image
        ImageLoader.loadImageInto(context, imageName, this)
    }
}
