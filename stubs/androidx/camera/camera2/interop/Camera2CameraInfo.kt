// Stand-in for CameraX (androidx.camera, not served by the registries here): a plain camera whose
// frames come from an image file a person gives, named by the system property "camera.image".
package androidx.camera.camera2.interop

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.CameraInfo

object Camera2CameraInfo {
    /** The stand-in camera is no camera2 device, so it has no characteristics to give. */
    @JvmStatic
    fun extractCameraCharacteristics(cameraInfo: CameraInfo): CameraCharacteristics =
        throw IllegalArgumentException("The stand-in camera (lens facing ${cameraInfo.lensFacing}) has no camera2 characteristics")
}
