/*
 * Loads images into ImageViews through the app's generated Glide API. Each full setImage overload
 * builds a request for the resolved URL with a placeholder colour and maps the scale type to a
 * Glide transformation. It may also set a disk cache strategy and a completion listener, then
 * starts the load into the view. Relative names resolve against a fixed static asset location, and
 * ComponentCallbacks reports only whether the load succeeded.
 */
package com.welsanex.samsung.financingvn.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welsanex.samsung.financingvn.GlideApp
import com.welsanex.samsung.financingvn.R

object ImageLoader {

    /**
     * Passes null for the disk cache strategy and the callback, so Glide's default caching applies
     * rather than RESOURCE.
     */
    fun setImage(context: Context, imageName: String, view: ImageView) {
        setImage(context, imageName, view, ImageView.ScaleType.CENTER_INSIDE, null, null)
    }

    fun setImage(imageName: String, view: ImageView) {
        setImage(view.context, imageName, view, ImageView.ScaleType.CENTER_INSIDE, null, null)
    }

    fun setImage(
        fragment: Fragment,
        imageName: String,
        view: ImageView,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE,
        callback: ComponentCallbacks? = null
    ) {
        try {
            // GlideApp.with(fragment) ties the request to the fragment's lifecycle, and the
            // placeholder colour shows until the image arrives.
            var glideRequest = GlideApp.with(fragment).load(getImageUrl(fragment.resources, imageName))
                .placeholder(R.color.info_bg_color)

            // Only three scale types map to a Glide transformation; any other, such as FIT_XY,
            // leaves the request untransformed.
            glideRequest = when (scaleType) {
                ImageView.ScaleType.CENTER_INSIDE -> {
                    glideRequest.centerInside()
                }
                ImageView.ScaleType.CENTER_CROP -> {
                    glideRequest.centerCrop()
                }
                ImageView.ScaleType.FIT_CENTER -> {
                    glideRequest.fitCenter()
                }
                else -> {
                    glideRequest // do nothing
                }
            }

            if (callback != null) {
                glideRequest.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback.onDone(false)
                        // Returning false lets Glide go on with its normal failure handling after
                        // the callback has been told.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback.onDone(true)
                        return false
                    }
                })
            }

            glideRequest
                .into(view)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setImage(
        context: Context?,
        imageName: String,
        view: ImageView,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE,
        diskCacheStrategy: DiskCacheStrategy? = DiskCacheStrategy.RESOURCE,
        callback: ComponentCallbacks? = null
    ) {
        try {
            // A null context falls back to GlideApp.with(view), binding the request to whatever
            // hosts the view.
            var glideRequest = if (context != null) {
                GlideApp.with(context).load(getImageUrl((context).resources, imageName)).placeholder(R.color.info_bg_color)
            } else {
                GlideApp.with(view).load(getImageUrl(view.context.resources, imageName)).placeholder(R.color.info_bg_color)
            }

            glideRequest = when (scaleType) {
                ImageView.ScaleType.CENTER_INSIDE -> {
                    glideRequest.centerInside()
                }
                ImageView.ScaleType.CENTER_CROP -> {
                    glideRequest.centerCrop()
                }
                ImageView.ScaleType.FIT_CENTER -> {
                    glideRequest.fitCenter()
                }
                else -> {
                    glideRequest // do nothing
                }
            }

            // Null keeps Glide's default disk caching, while the default argument RESOURCE caches
            // only the decoded and transformed result.
            if (diskCacheStrategy != null) {
                glideRequest = glideRequest.diskCacheStrategy(diskCacheStrategy)
            }

            if (callback != null) {
                glideRequest.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback.onDone(false)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback.onDone(true)
                        return false
                    }
                })
            }

            glideRequest
                .into(view)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun getImageUrl(resources: Resources, imageName: String): String {
        return when {
            // Absolute http and https names pass through unchanged; anything else, such as
            // "logo.png", is appended to the fixed static asset path.
            imageName.startsWith("http:")-> imageName
            imageName.startsWith("https:") -> imageName
            else -> "https://assets.example/application/static/day/normal/$imageName"
        }
    }

    /**
     * Implemented by callers that need to know when a load ends; onDone gets true from
     * onResourceReady and false from onLoadFailed.
     */
    interface ComponentCallbacks {
        fun onDone(success: Boolean)
    }
}
