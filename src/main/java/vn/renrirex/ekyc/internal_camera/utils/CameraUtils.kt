/*
 * Reads camera2 characteristics, either from a CameraX CameraInfo or directly from the system
 * CameraManager, to work out a field of view in degrees, an image rotation in degrees, and a
 * summary of every camera. All members live in the companion object and share only the fixed
 * rotation table, so they can be called in any order. listCameraCharacteristics turns each
 * camera's characteristics into a KLPCameraInfo using the private helpers, and listToString joins
 * such a list into one string. Every value read is also written to the verbose log.
 */
package vn.renrirex.ekyc.internal_camera.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.SparseIntArray
import android.view.Surface
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraInfo
import kotlin.math.atan
import vn.renrirex.ekyc.common.utils.Log

class CameraUtils {
    companion object {
        /**
         * Maps the display's Surface.ROTATION_* constant to its angle in degrees, so
         * getRotationCompensation can do arithmetic on it.
         */
        private val ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 0)
            append(Surface.ROTATION_90, 90)
            append(Surface.ROTATION_180, 180)
            append(Surface.ROTATION_270, 270)
        }

        /**
         * Lists each JPEG output size as "widthxheight"; a missing configuration map or size array
         * gives an empty list.
         */
        private fun getCameraResolutionStrings(characteristics: CameraCharacteristics): List<String> {
            val configMap = characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
            val sizes = configMap?.getOutputSizes(ImageFormat.JPEG)
            return sizes?.map { "${it.width}x${it.height}" } ?: emptyList()
        }

        /**
         * Used only to label the log line; the -1 default used when the key is absent falls to
         * "UNKNOWN".
         */
        private fun getHardwareLevelString(level: Int): String {
            return when (level) {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "LEGACY"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "LIMITED"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "FULL"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> "LEVEL_3"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> "EXTERNAL"
                else -> "UNKNOWN"
            }
        }

        @SuppressLint("RestrictedApi")
        fun getCameraFov(cameraInfo: CameraInfo): Float {
            // Unwraps the CameraX info into camera2 characteristics, which needs the restricted
            // API suppressed above; missing focal lengths or sensor size become 0 and go straight
            // into the formula below.
            val characteristics = Camera2CameraInfo.extractCameraCharacteristics(cameraInfo)

            val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
            val maxFocal = focalLengths?.maxOrNull() ?: 0f
            val minFocal = focalLengths?.minOrNull() ?: 0f
            val sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
            val sensorWidth = sensorSize?.width ?: 0f
            val sensorHeight = sensorSize?.height ?: 0f
            val logMsg = "cameraInfo maxFocalLength $maxFocal minFocalLength $minFocal" +
                    " sensorWidth $sensorWidth sensorHeight $sensorHeight "

            Log.v(logMsg);
            // Field of view from the sensor width and the longest focal length, in radians and degrees
            val fovRadians = 2 * atan(sensorWidth / (maxFocal * 2))
            // Converts to degrees with 3.14 for pi; e.g. a sensor width of 6.4 and a focal length
            // of 4.8 give 2*atan(0.667), about 1.176 rad, which is about 67.4 degrees.
            val fov = 180 * fovRadians / 3.14f
            Log.v("cameraInfo FOV: $fovRadians $fov")
            return fov
        }

        @Throws(CameraAccessException::class)
        fun getRotationCompensation(
            cameraId: String,
            activity: Activity,
            isFrontCamera: Boolean
        ): Int {
            // The display rotation constant is looked up in ORIENTATIONS to get degrees.
            val deviceRotation = activity.windowManager.defaultDisplay.rotation
            val rotationCompensation = ORIENTATIONS.get(deviceRotation)
            val cameraManager =
                activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // The !! throws if the camera reports no sensor orientation.
            val sensorOrientation = cameraManager
                .getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            // Front cameras add the device angle and back cameras subtract it, with +360 keeping
            // the result non-negative; e.g. sensor 270 at ROTATION_90 gives 0 for front and 180
            // for back.
            return if (isFrontCamera) {
                (sensorOrientation + rotationCompensation) % 360
            } else {
                (sensorOrientation - rotationCompensation + 360) % 360
            }
        }

        /**
         * Absent keys default to an empty focal array, orientation 0, and -1 for hardware level
         * and facing, so every entry has non-null fields.
         */
        fun listCameraCharacteristics(context: Context): List<KLPCameraInfo> {
            val cameraInfoArray = arrayListOf<KLPCameraInfo>()
            val cameraManager =
                context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

            // Any exception stops the loop and is only logged, so the caller gets the cameras read
            // before the failure, possibly none.
            try {
                val cameraIds = cameraManager.cameraIdList
                for (cameraId in cameraIds) {
                    val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                    val resolutions = getCameraResolutionStrings(characteristics)
                    val focalLengths =
                        characteristics[CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS]
                            ?: floatArrayOf()
                    val orientation =
                        characteristics[CameraCharacteristics.SENSOR_ORIENTATION] ?: 0
                    val hardwareLevel =
                        characteristics[CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL] ?: -1
                    val facing =
                        characteristics[CameraCharacteristics.LENS_FACING] ?: -1
                    Log.v("CameraInfo", "Camera ID: $cameraId")
                    Log.v("CameraInfo", "Resolution: $resolutions")
                    Log.v("CameraInfo", "Focal Lengths: ${focalLengths.contentToString()}")
                    Log.v("CameraInfo", "Orientation: $orientation")
                    Log.v("CameraInfo", "Hardware Level: ${getHardwareLevelString(hardwareLevel)}")

                    cameraInfoArray.add(
                        KLPCameraInfo(
                            resolutions,
                            focalLengths,
                            orientation,
                            hardwareLevel,
                            facing
                        )
                    )
                }
            } catch (e: Exception) {
                Log.v("CameraInfo", "Error accessing camera: ${e.message}")
            }

            return cameraInfoArray
        }

        /**
         * A null list gives an empty string; entries are joined by commas with no space.
         */
        fun listToString(list: List<KLPCameraInfo>?): String {
            return list?.map { it.toString() }?.joinToString(separator = ",") ?: ""
        }


    }
}
