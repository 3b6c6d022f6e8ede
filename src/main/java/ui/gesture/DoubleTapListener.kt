/*
 * Consumes every double tap by returning true, which tells GestureDetector the event was handled;
 * callback is never invoked.
 */
package ui.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import app.telnoto.DoubleTapCallback

class DoubleTapListener(val callback: DoubleTapCallback) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        e.x
        e.y
        return true
    }
}
