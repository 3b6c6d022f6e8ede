/*
 * Loads an image by name or URL into an ImageView through Glide, scaling it with centerInside and
 * showing a colour placeholder. Names without an http or https scheme are joined to a fixed asset
 * base URL. Exceptions thrown while building the request are printed and not rethrown.
 */
package app.ui.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorberex.sfvn.R

object ImageLoader {
    fun resolveImageUrl(str: String): String {
        // For example, "logo.png" becomes the base path followed by "logo.png", while a value
        // starting with "https:" is returned unchanged.
        return if (str.startsWith("http:") || str.startsWith("https:")) {
            str
        } else {
            "https://assets.example/application/static/day/normal/$str"
        }
    }

    fun loadImage(view: ImageView, imageName: String) {
        loadImageInto(view.context, imageName, view)
    }

    fun loadImageInto(context: Context?, imageName: String, target: ImageView) {
        val scaleType = ImageView.ScaleType.CENTER_INSIDE
        try {
            // Uses the given context when there is one; otherwise the request is bound to the
            // target view.
            val requestManager = if (context != null) {
                Glide.with(context)
            } else {
                Glide.with(target)
            }
            
            val imageUrl = resolveImageUrl(imageName)
            var requestBuilder = requestManager.asDrawable()
                .load(imageUrl)
                .placeholder(R.color.info_bg_color)

            // scaleType is fixed to CENTER_INSIDE above, so only the centerInside branch runs.
            when (scaleType) {
                ImageView.ScaleType.FIT_CENTER -> requestBuilder = requestBuilder.fitCenter()
                ImageView.ScaleType.CENTER_CROP -> requestBuilder = requestBuilder.centerCrop()
                ImageView.ScaleType.CENTER_INSIDE -> requestBuilder = requestBuilder.centerInside()
                else -> {}
            }

            requestBuilder.into(target)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
}
