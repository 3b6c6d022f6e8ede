/*
 * Bundles the views a camera screen hands to its base class.
 */
package vn.renrirex.ekyc.capture.fragment

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

/**
 * Subclasses build this in setupParams from their own binding, before BaseCameraFragment reads it.
 */
data class CameraFragmentParams(

    val btnRetry: Button,
    val btnNext: Button,
    val btnCapture: ImageButton,
    val tvError: TextView,
    val tvInstruction: TextView,
    val tvGuide: TextView,
    val ivPreview: ImageView,
    val ivCardInMask: ImageView,
    val viewFinder: FrameLayout,
    val ivCloseEKYC: ImageView,
    val ivPreviewImage: ImageView,
)
