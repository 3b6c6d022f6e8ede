/*
 * Image view that derives one side from the other using an aspect ratio, and loads an image named
 * by a string. The ratio, the side to derive and the image name come from layout attributes at
 * construction; setAspectRatio and setImageSource change them later. The single-argument
 * constructor reads no attributes and loads nothing.
 */
package com.welsanex.samsung.financingvn.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.util.ImageLoader

/**
 * ImageView class
 */
class ImageViewStorage : AppCompatImageView {

	private var aspectRatio : Float = 1.0f
	private var calculateHeight : Boolean = true
	private var imageStorage : String = ""

	constructor (context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initAttrs(context, attrs)
    }

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }

	/**
	 * Reads indexes 0 to 2 of CardViewWithAR2, defaulting to ratio 1 and a derived height. The
	 * image load still runs when attr is null, using an empty name.
	 */
	protected fun initAttrs(context: Context, attr: AttributeSet?) {
		if (attr != null) {
			val a = context.obtainStyledAttributes(attr,
					R.styleable.CardViewWithAR2)
			aspectRatio = a.getFloat(0, 1.0f)
			calculateHeight = a.getBoolean(1, true)
			imageStorage = a.getString(2) ?: ""
			a.recycle()
		}

		ImageLoader.setImage(context, imageStorage, this)
    }

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		if (calculateHeight)
			// Width divided by ratio becomes the exact height: 600 px wide at ratio 1.5 gives 400
			// px tall. The other branch sets width to height times ratio.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt(), MeasureSpec.EXACTLY))
		else
			super.onMeasure(MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(heightMeasureSpec) * aspectRatio).toInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
	}

	fun setAspectRatio(ar : Float, calculateHeight : Boolean = true) {
		aspectRatio = ar
		this@ImageViewStorage.calculateHeight = calculateHeight
		requestLayout()
	}

	fun setImageSource(image : String) {
		imageStorage = image
		ImageLoader.setImage(context, imageStorage, this)
	}
}
