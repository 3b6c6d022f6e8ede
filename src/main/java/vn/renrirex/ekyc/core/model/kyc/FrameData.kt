/*
 * Carries one camera frame's bitmap with its rotation and timestamp.
 */
package vn.renrirex.ekyc.core.model.kyc

import android.graphics.Bitmap

data class FrameData(
    val bitmap: Bitmap,
    val rotation: Int,
    val timestamp: Long
)
