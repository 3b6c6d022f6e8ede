/*
 * Pairs a captured liveness frame bitmap with its confidence score.
 */
package vn.renrirex.ekyc.core.gateway

import android.graphics.Bitmap

data class LivenessResult(
    val bitmap: Bitmap,
    val confidence: Float
)
