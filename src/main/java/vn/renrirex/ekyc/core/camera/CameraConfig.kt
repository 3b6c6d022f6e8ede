/*
 * Bundles camera setup for CameraEngine.bind; every field has a default, so CameraConfig() means
 * back camera, rotation 0, no flash.
 */
package vn.renrirex.ekyc.core.camera

import android.util.Size
import android.view.Surface

data class CameraConfig (
    val camera: CameraSelectorSpec = CameraSelectorSpec.BACK,
    val targetRotation: Int = Surface.ROTATION_0,
    val targetAspectRatio: TargetAspectRatio? = null,
    val targetResolution: Size? = null,
    val flash: FlashMode = FlashMode.OFF
)
