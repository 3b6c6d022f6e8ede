// Stand-in for pl.droidsonroids.gif:android-gif-drawable's GifImageView (its GIF decoding is the
// native library that does not load on the JVM host): an ImageView showing its drawable as is.
package pl.droidsonroids.gif

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class GifImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
