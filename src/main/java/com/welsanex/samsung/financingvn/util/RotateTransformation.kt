/*
 * A Glide bitmap transformation that rotates an image by a fixed angle. When ktpAutoCrop is set,
 * it first cuts the largest centred 86:54 rectangle as it would appear after rotation. The crop is
 * sized in rotated coordinates and mapped back onto the source bitmap. A single createBitmap call
 * then both crops and rotates.
 */
package com.welsanex.samsung.financingvn.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.io.IOException
import java.security.MessageDigest

class RotateTransformation(private val rotationDegrees: Int, private val ktpAutoCrop: Boolean) :
    BitmapTransformation() {
    /**
     * Both constructor values go into the cache key, so each angle and crop setting gets its own
     * cached result.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("rotate$rotationDegrees crop$ktpAutoCrop").toByteArray())
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        var crop = Rect(0, 0, toTransform.width, toTransform.height)
        if (ktpAutoCrop) {
            val h: Int = toTransform.height
            val w: Int = toTransform.width
            var wCrop = 0f
            var hCrop = 0f
            var wPadding = 0
            var hPadding = 0
            try {
                var sd = w
                var la = h
                // An odd multiple of 90 swaps the sides: at 90 degrees, a 1000x600 source is 600
                // wide and 1000 tall once rotated.
                if(rotationDegrees / 90 % 2 != 0) {
                    sd = h
                    la = w
                }
                // crop to the card's 86:54 aspect ratio, centered
                wCrop = sd.toFloat()
                hCrop = wCrop * 54f / 86f
                // Example: sd 600 gives hCrop of about 376.7, which fits within la 1000, so
                // padding is 0 across and 311 down. If the height overflows instead, the crop
                // takes the full height and its width is set to height times 86/54.
                if (hCrop > la) {
                    hCrop = la.toFloat()
                    wCrop = hCrop * 86f / 54f
                }
                wPadding = ((sd - wCrop) / 2).toInt()
                hPadding = ((la - hCrop) / 2).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            crop = Rect(wPadding, hPadding, (wPadding + wCrop).toInt(), (hPadding+hCrop).toInt())
            try {
                if (rotationDegrees != 0) {
                    val matrix = Matrix()
                    // Rotating by the negative angle carries the rectangle back into source
                    // coordinates; the offset then shifts any edge pushed below zero back by the
                    // source width or height.
                    matrix.setRotate(-rotationDegrees.toFloat())
                    val cropRect = RectF(crop)
                    val rotated = RectF()
                    matrix.mapRect(rotated, cropRect)
                    rotated.offset(
                        (if (rotated.left < 0) w else 0).toFloat(),
                        (if (rotated.top < 0) h else 0).toFloat()
                    )
                    crop = Rect(
                        rotated.left.toInt(),
                        rotated.top.toInt(),
                        rotated.right.toInt(),
                        rotated.bottom.toInt()
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        return Bitmap.createBitmap(
            toTransform, crop.left, crop.top, crop.width(),
            crop.height(), matrix, true
        )
    }
}
