/*
 * Rotates a decoded bitmap by a fixed number of degrees inside Glide and, when ktpAutoCrop is set,
 * first cuts out a horizontal band shaped like a card. The crop is planned in the orientation the
 * image will have after rotation, mapped back into the unrotated bitmap's coordinates, then cut
 * and rotated in one createBitmap call.
 */
package com.welsanex.samsung.financingvn.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.io.IOException
import java.security.MessageDigest

class RotateTransformation(
    val context: Context,
    val rotationDegrees: Int,
    val ktpAutoCrop: Boolean
) : BitmapTransformation() {

    /**
     * The key holds the rotation and the crop flag, so each combination is cached separately.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("rotate$rotationDegrees-crop$ktpAutoCrop".toByteArray())
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        var rect = Rect(0, 0, toTransform.width, toTransform.height)
        if (ktpAutoCrop) {
            val decodeBmpHeight = toTransform.height
            val decodeBmpWidth = toTransform.width
            // keep a vertically centred band with a 54:86 height-to-width ratio
            rect = try {
                // A 90 or 270 degree turn swaps the sides, so the band is sized against the
                // rotated dimensions; for 0 or 180 degrees they stay as decoded.
                val divided = ((rotationDegrees / 90) % 2) != 0
                val bmpWidth = if (divided) decodeBmpHeight else decodeBmpWidth
                val bmpHeight = if (divided) decodeBmpWidth else decodeBmpHeight

                val srcWidth = bmpWidth.toFloat()
                // Example at 0 degrees on a 1000x800 bitmap: height is min(627.9, 800), skew is
                // 86, giving the rect (0, 86, 1000, 713).
                val srcHeight = minOf(54f * srcWidth / 86f, bmpHeight.toFloat())
                val skew = ((bmpHeight - srcHeight) / 2).toInt()
                Rect(0, skew, srcWidth.toInt(), srcHeight.toInt() + skew)
            } catch (e: Exception) {
                e.printStackTrace()
                Rect()
            }

            try {
                if (rotationDegrees != 0) {
                    // map the crop back into the coordinates of the unrotated bitmap
                    val m = Matrix()
                    m.setRotate(-rotationDegrees.toFloat())
                    val rotatedCrop = RectF()
                    m.mapRect(rotatedCrop, RectF(rect))
                    // Rotating about the origin leaves the rect at negative coordinates, and
                    // shifting by the decoded size brings it back. Example at 90 degrees on an
                    // 800x1000 bitmap: the planned rect (0, 86, 1000, 713) maps to about (86,
                    // -1000, 713, 0) and is shifted to (86, 0, 713, 1000).
                    rotatedCrop.offset(
                        if (rotatedCrop.left < 0) decodeBmpWidth.toFloat() else 0f,
                        if (rotatedCrop.top < 0) decodeBmpHeight.toFloat() else 0f
                    )
                    rect = Rect(
                        rotatedCrop.left.toInt(),
                        rotatedCrop.top.toInt(),
                        rotatedCrop.right.toInt(),
                        rotatedCrop.bottom.toInt()
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }

        val matrix = Matrix()
        // The rotation applies to the cut region only, with filtering on, so the output has the
        // rect's size, sides swapped for 90 or 270 degrees.
        matrix.postRotate(rotationDegrees.toFloat())

        return Bitmap.createBitmap(
            toTransform,
            rect.left,
            rect.top,
            rect.width(),
            rect.height(),
            matrix,
            true
        )
    }
}
