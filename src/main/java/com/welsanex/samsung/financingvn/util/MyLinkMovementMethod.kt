/*
 * Sends taps on links in a TextView to a listener before the platform's own link handling runs.
 * When the finger lifts, the touch point is turned into a character offset, and the URLSpan at
 * that offset decides what happens. Only a link whose url is exactly "#" is offered to
 * onLinkClick. A tap on no link goes to onClickOutside when the listener also implements the
 * second interface. Every other case falls through to LinkMovementMethod.
 */
package com.welsanex.samsung.financingvn.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class MyLinkMovementMethod(var listener: MyLinkMovementListener) : LinkMovementMethod() {

    interface MyLinkMovementListener {
        fun onLinkClick(url: String): Boolean
    }

    interface MyLinkMovementListener2: MyLinkMovementListener {
        fun onClickOutside(): Boolean {
            return false
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Padding is removed and scroll is added so the point is in the layout's own
            // coordinates.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val links = buffer.getSpans(off, off, URLSpan::class.java)
            if (links.isNotEmpty() && links[0].url == "#") {
                if (listener.onLinkClick(links[0].url)) {
                    return true
                }
            }

            if (links.isEmpty() && listener is MyLinkMovementListener2) {
                return (listener as MyLinkMovementListener2).onClickOutside()
            }

        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
