// Stand-in for CameraX (androidx.camera, not served by the registries here): a plain camera whose
// frames come from an image file a person gives, named by the system property "camera.image".
package androidx.camera.core

import android.graphics.Bitmap
import android.util.Size
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Passes frames from onFrame to the analyzer on its executor, skipping any that arrive while one
 * is being analysed.
 */
class ImageAnalysis private constructor(
    val backpressureStrategy: Int,
    val outputImageFormat: Int
) : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)

        fun getDefaultTargetResolution(): Size? = null

        fun getTargetCoordinateSystem(): Int = COORDINATE_SYSTEM_ORIGINAL

        fun updateTransform(matrix: android.graphics.Matrix?) {}
    }

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null
    private val busy = AtomicBoolean(false)

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        executor = null
        analyzer = null
    }

    /** With KEEP_ONLY_LATEST a frame arriving while the analyzer still runs is dropped. */
    override fun onFrame(frame: Bitmap) {
        val exec = executor ?: return
        val target = analyzer ?: return
        // Unlike CameraX, the next frame is taken as soon as analyze returns, not when the image
        // is closed, and frames are dropped under either strategy.
        if (!busy.compareAndSet(false, true)) return
        exec.execute {
            try {
                target.analyze(BitmapImageProxy(frame))
            } finally {
                busy.set(false)
            }
        }
    }

    class Builder {
        private var backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST
        private var outputImageFormat = OUTPUT_IMAGE_FORMAT_YUV_420_888
        private var targetResolution: Size? = null
        private var targetRotation = 0

        fun setBackpressureStrategy(strategy: Int) = apply { backpressureStrategy = strategy }
        fun setTargetResolution(resolution: Size) = apply { targetResolution = resolution }
        fun setOutputImageFormat(format: Int) = apply { outputImageFormat = format }
        fun setTargetRotation(rotation: Int) = apply { targetRotation = rotation }
        fun build() = ImageAnalysis(backpressureStrategy, outputImageFormat)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
        const val OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1
        const val OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2
        const val COORDINATE_SYSTEM_ORIGINAL = 0
    }
}
