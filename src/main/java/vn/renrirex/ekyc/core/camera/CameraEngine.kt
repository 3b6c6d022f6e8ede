/*
 * Defines a lifecycle-aware camera contract: bind to an owner with a config, then take pictures or
 * switch cameras, and later unbind.
 */
package vn.renrirex.ekyc.core.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class CameraEngine :
    DefaultLifecycleObserver {

    abstract suspend fun bind(
        lifecycleOwner: LifecycleOwner,
        previewProvider: PreviewSurfaceProvider?,
        config: CameraConfig = CameraConfig()
    )

    abstract fun unbind()

    abstract suspend fun takePicture(
        target: PhotoTarget
    ): PhotoResult

    abstract suspend fun switchCamera(spec: CameraSelectorSpec): Boolean
    /**
     * Once the engine is registered as an observer, destroying the owner releases the camera
     * without an explicit unbind call.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        unbind()
        super.onDestroy(owner)
    }
}
