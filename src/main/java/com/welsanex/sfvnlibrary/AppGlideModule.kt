/*
 * Sets Glide's app-wide default request options so that both bitmap and GIF decoding prefer the
 * ARGB_8888 format over a lower-memory one.
 */
package com.welsanex.sfvnlibrary

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule(){

    /**
     * Glide applies this once, when it builds its singleton, and any single request can still
     * override these defaults with its own options.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
        builder.setDefaultRequestOptions(requestOptions)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

    }
}
