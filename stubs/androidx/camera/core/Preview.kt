// Stand-in for CameraX (androidx.camera, not served by the registries here): a plain camera whose
// frames come from an image file a person gives, named by the system property "camera.image".
package androidx.camera.core

import android.graphics.Bitmap
import android.util.Size

class Preview private constructor() : UseCase() {

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    override fun onFrame(frame: Bitmap) {
        surfaceProvider?.onSurfaceRequested(SurfaceRequest(frame))
    }

    class Builder {
        private var targetAspectRatio = 0
        private var targetResolution: Size? = null
        private var targetRotation = 0

        fun setTargetAspectRatio(ratio: Int) = apply { targetAspectRatio = ratio }
        fun setTargetResolution(resolution: Size) = apply { targetResolution = resolution }
        fun setTargetRotation(rotation: Int) = apply { targetRotation = rotation }
        fun build() = Preview()
    }
}

/** One frame for the preview's surface. */
class SurfaceRequest internal constructor(val frame: Bitmap)
