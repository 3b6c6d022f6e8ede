/*
 * Glide bitmap transformation that rotates the picture by 180 degrees. When cropToIdCard is set,
 * it first keeps a horizontal band as wide as the image, with height equal to the width times
 * 54/86 and capped at the image height. The crop flag goes into the disk cache key, so cropped and
 * uncropped results are cached apart.
 */
package app.idcard

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import androidx.fragment.app.FragmentActivity

import java.io.IOException
import java.security.MessageDigest

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapReusePool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as BitmapTransformer

/**
 * 用于将图片旋转180度的自定义转换。
 */
class Rotate180Transformation(
    activity: FragmentActivity,
    private val cropToIdCard: Boolean
) : BitmapTransformer() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val bytes = "rotate180".toByteArray(Charsets.UTF_8)
        messageDigest.update(bytes)
        // Without this byte, both modes would share one cache entry.
        messageDigest.update((if (cropToIdCard) 1 else 0).toByte())
    }

    override fun transform(
        pool: BitmapReusePool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        var src = Rect(0, 0, toTransform.width, toTransform.height)

        if (cropToIdCard) {
            val originalWidth = toTransform.width
            val originalHeight = toTransform.height
            val newHeight = minOf(originalWidth.toFloat() * 54.0f / 86.0f, originalHeight.toFloat())

            // The band is centred vertically. Height 1290 gives top 105 and bottom 1185. If the
            // image is shorter than the band, the band covers the full image height.
            val rectangle = Rect(
                0,
                ((originalHeight.toFloat() - newHeight) / 2).toInt(),
                originalWidth,
                ((originalHeight.toFloat() - newHeight) / 2).toInt() + newHeight.toInt()
            )
            src = rectangle

            // 尝试翻转并调整旋转矩形的位置
            try {
                // Rotating the band about the origin gives negative coordinates: (0,105,1720,1185)
                // becomes (-1720,-1185,0,-105). Offsetting by the image width and height brings it
                // back to (0,105,1720,1185). With odd spare height the band moves by one pixel:
                // height 1291 gives 105..1185 before and 106..1186 after.
                val matrix = Matrix()
                matrix.setRotate(-180f)
                val rectF = RectF()
                matrix.mapRect(rectF, RectF(rectangle))
                val dx =
                    (if (rectF.left < 0.0f) originalWidth.toFloat() else 0.0f).toFloat()
                val dy = (if (rectF.top < 0.0f) originalHeight.toFloat() else 0.0f).toFloat()
                rectF.offset(dx, dy)

                src = Rect(
                    rectF.left.toInt(),
                    rectF.top.toInt(),
                    rectF.right.toInt(),
                    rectF.bottom.toInt()
                )
            } catch (ignored: IOException) {
                // When one of these is caught, src keeps the centred band set above.
                ignored.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }

        // 180度旋转并绘制到新的 Bitmap
        val matrix = Matrix()
        matrix.postRotate(180f)


        // Copies only the src region, rotated by 180 degrees with filtering, so with cropping the
        // result height equals the band height.
        return Bitmap.createBitmap(toTransform, src.left, src.top, src.width(), src.height(), matrix, true)

    }
}
