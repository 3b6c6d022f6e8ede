/*
 * Holds a crop rectangle and two child sizes, all supplied by the caller.
 */
package app.sizing

import android.graphics.Rect
import android.util.Size

data class PreferredChildSize(
    val cropRectBeforeScaling: Rect,
    val childSizeToScale: Size,
    val originalSelectedChildSize: Size
)
