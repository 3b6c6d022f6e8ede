package app.viewtarget

import android.view.View
import java.lang.ref.WeakReference

data class ViewTarget(
    val _view: View?,
    val className: String?,
    val resourceName: String?,
    val tag: String?,
    val text: String?,
    val source: String,
    val hierarchy : String?,
    val ampIgnoreRageClick : Boolean,
    val ampIgnoreDeadClick : Boolean

    ) {
    /**
     * Held weakly so that this target does not keep the view alive after it is detached.
     */
    private val viewRef = WeakReference(_view)
}
