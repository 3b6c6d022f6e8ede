package vn.renrirex.ekyc.capture.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The border around the selfie preview that the selfie binding holds (cardviewBorder). */
class KLPLivenessProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs)
