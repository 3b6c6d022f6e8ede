/*
 * Binds an image URL from data-binding layouts to an ImageView, skipping null or empty sources and
 * swallowing any exception the loader throws.
 */
package com.welsanex.samsung.financingvn.util

import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.ui.util.ImageLoader

/**
 * Utility class for shared methods
 */
object Utils {

    /**
     * Binding adapter for android:imageUrl
     */
    @JvmStatic
    @BindingAdapter("android:imageUrl")
    fun androidImageUrl(view: ImageView, source: String?) {
        try {
            if (!TextUtils.isEmpty(source))
                ImageLoader.loadImage(view, source!!)
        } catch (e: Exception) {
        }
    }
}
