package com.welsanex.sfvnlibrary

import android.content.Context
import bitmap.BitmapDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import common.ImageLoaderModule
import app.delegate.TaggedDelegate
import gif.GifDecodeOptions
import imageformat.ImageDecodeFormat
import request.ImageRequestOptions

class AppGlideModule : ImageLoaderModule(){

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Both bitmap and GIF decoding request ARGB_8888, which keeps full colour and alpha at
        // four bytes per pixel instead of a smaller format.
        val requestOptions = ImageRequestOptions()
            .set(BitmapDecoder.DECODE_FORMAT, ImageDecodeFormat.PREFER_ARGB_8888)
            .set(GifDecodeOptions.DECODE_FORMAT, ImageDecodeFormat.PREFER_ARGB_8888)
        builder.m = TaggedDelegate(3, requestOptions)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

    }
}
