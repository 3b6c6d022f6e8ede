package app.idcard

import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * One resize job of ImageResizeTask: the captured file, the target size and JPEG quality, and
 * whether the picture is turned and cropped to the ID card.
 */
internal class ImageResizeRequest(
    val activity: FragmentActivity,
    val size: Int,
    val quality: Int,
    val sourceFile: File,
    val rotation: Boolean,
)
