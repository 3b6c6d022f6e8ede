// Stand-in for CameraX (androidx.camera, not served by the registries here): a plain camera whose
// frames come from an image file a person gives, named by the system property "camera.image".
package androidx.camera.core

class Camera internal constructor(
    val cameraInfo: CameraInfo,
    val cameraControl: CameraControl
)

class CameraInfo internal constructor(val lensFacing: Int)

class CameraControl internal constructor() {
    @Volatile
    var zoomRatio: Float = 1f
        private set

    fun setZoomRatio(ratio: Float) {
        zoomRatio = ratio
    }
}

class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
    }
}

/** What ProcessCameraProvider binds: each use case receives the frames of the bound camera. */
abstract class UseCase internal constructor() {
    internal open fun onFrame(frame: android.graphics.Bitmap) {}
}

object AspectRatio {
    const val RATIO_DEFAULT = -1
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}
