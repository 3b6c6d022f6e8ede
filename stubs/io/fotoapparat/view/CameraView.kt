/*
 * Stand-in for io.fotoapparat.view.CameraView (Fotoapparat is not served here): the preview area
 * of the file-backed stand-in camera.
 */
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.fotoapparat.parameter.ScaleType

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var scaleType: ScaleType = ScaleType.CenterCrop
}
