package vn.renrirex.ekyc.internal_camera

import androidx.camera.core.AspectRatio
import vn.renrirex.ekyc.core.camera.TargetAspectRatio

/**
 * The CameraX AspectRatio constant of the ratio.
 */
fun TargetAspectRatio.toCameraX(): Int = when (this) {
    TargetAspectRatio.RATIO_4_3 -> AspectRatio.RATIO_4_3
    TargetAspectRatio.RATIO_16_9 -> AspectRatio.RATIO_16_9
}
