// Stand-in for pl.droidsonroids.gif:android-gif-drawable's GifDrawable (its decoder is a native
// library that does not load on the JVM host): shows the first frame of the resource, decoded by
// BitmapFactory, and keeps the running state, speed and position the callers set.
package pl.droidsonroids.gif

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import java.io.IOException

class GifDrawable @Throws(Resources.NotFoundException::class, IOException::class) constructor(
    res: Resources,
    id: Int
) : Drawable(), Animatable {

    private val frame: Bitmap = BitmapFactory.decodeResource(res, id)
        ?: throw IOException("Resource $id is not a decodable image")
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var running = false
    private var speed = 1f
    private var position = 0

    fun setSpeed(factor: Float) {
        require(factor > 0f) { "Speed factor is not positive" }
        speed = factor
    }

    fun seekTo(position: Int) {
        require(position >= 0) { "Position is not positive" }
        this.position = position
        invalidateSelf()
    }

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    fun recycle() {
        running = false
        frame.recycle()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(frame, null, bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = frame.width

    override fun getIntrinsicHeight(): Int = frame.height
}
