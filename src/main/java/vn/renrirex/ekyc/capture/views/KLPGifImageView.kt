package vn.renrirex.ekyc.capture.views

import android.content.Context
import android.util.AttributeSet
import pl.droidsonroids.gif.GifImageView

/** The SDK's GIF view that the selfie and progress bindings hold (ivError, gifAnimation). */
class KLPGifImageView(context: Context, attrs: AttributeSet?) : GifImageView(context, attrs)
