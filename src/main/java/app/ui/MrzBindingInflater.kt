/*
 * Inflates the MRZ activity layout without a parent and binds its required views into an
 * ActivityMrzBinding. Views are looked up in a fixed order, and missingId is set before each
 * lookup. As a result, the first view not found is the one named in the thrown
 * NullPointerException. The root view is cast to ConstraintLayout and becomes the binding's root.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout

import com.welsanex.samsung.financingvn.R

import databinding.ActivityMrzBinding

import kotlin.jvm.internal.j

import le.l_2

import r8.s0_2

object MrzBindingInflater: j(1, ActivityMrzBinding::class.java, "inflate",
    "inflate(Landroid/view/LayoutInflater;)Lvn/selvobex/ekyc/mrz/databinding/ActivityMrzBinding;", 0), l_2 {
    /**
     * The input must be a LayoutInflater; anything else throws ClassCastException.
     */
    override fun invoke(input: Any?): Any {
        val inflater = input as LayoutInflater
        val view = inflater.inflate(R.layout.activity_mrz, null, false)
        // id of the view currently looked up, reported when it is missing
        var missingId = R.id.btnBack
        val btnBack = s0_2.a<ImageButton>(view, R.id.btnBack)
        if (btnBack != null) {
            val root = view as ConstraintLayout
            missingId = R.id.mrzPreview
            // The mrzPreview view is only checked for presence and is not passed into the binding.
            if (s0_2.a<AppCompatImageView>(view, R.id.mrzPreview) != null) {
                missingId = R.id.previewView
                val previewView = s0_2.a<PreviewView>(view, R.id.previewView)
                if (previewView != null) {
                    missingId = R.id.tvInstruction
                    val tvInstruction = s0_2.a<TextView>(view, R.id.tvInstruction)
                    if (tvInstruction != null) {
                        missingId = R.id.tvTitle
                        val tvTitle = s0_2.a<TextView>(view, R.id.tvTitle)
                        if (tvTitle != null) {
                            return ActivityMrzBinding(root, btnBack, previewView, tvInstruction, tvTitle)
                        }
                    }
                }
            }
        }
        // This is reached only after a lookup returned null. getResourceName turns the recorded id
        // into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
