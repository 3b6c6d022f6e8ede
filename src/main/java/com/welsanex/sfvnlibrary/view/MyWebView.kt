/*
 * WebView that tracks how far its content can scroll and enables the agree button of a
 * DialogUserAgreementViewerBinding once the user reaches the end. The listener is used as a
 * FloatStateHolder whose lastValue holds the maximum scroll and whose target holds the binding.
 */
package com.welsanex.sfvnlibrary.view

import widget.WebViewListener
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.dialog.FloatStateHolder
import com.lorberex.sfvn.databinding.DialogUserAgreementViewerBinding

class MyWebView constructor(
    context: Context,
    attrs: AttributeSet?,
) :
    WebView(context, attrs, 0) {
    var listener: WebViewListener? = null
    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        // Stores the maximum vertical scroll in pixels; for example contentHeight 2000, scale 1.5
        // and height 1000 give 2000. This cast is outside any try, so a listener of another type
        // throws here.
        if (listener != null) (listener as FloatStateHolder)!!.lastValue =
            contentHeight * scale - height
    }

    override fun onOverScrolled(x: Int, y: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(x, y, clampedX, clampedY)
        if (listener != null) {
            try {
                // Enables the button on a clamped over-scroll past 20px, or when y is within 20px
                // of the stored maximum (y 1985 with maximum 2000 qualifies); any cast failure
                // leaves the button unchanged.
                if (clampedY == true && y > 20 || (listener as FloatStateHolder)!!.lastValue > 0 && y + 20 >= (listener as FloatStateHolder)!!.lastValue) {
                    ((listener as FloatStateHolder)!!.target as DialogUserAgreementViewerBinding).btnAgree.isEnabled = true
                } else ((listener as FloatStateHolder)!!.target as DialogUserAgreementViewerBinding).btnAgree.isEnabled = false
            } catch (_e: Exception) {
            }
        }
    }
}
