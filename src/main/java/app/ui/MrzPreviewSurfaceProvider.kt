/*
 * Supplies the camera preview target by returning the previewView held in the given MrzActivity's
 * binding.
 */
package app.ui

import vn.renrirex.ekyc.capture.databinding.ActivityMrzBinding

import vn.renrirex.ekyc.core.camera.PreviewSurfaceProvider
import vn.selvobex.ekyc.mrz.MrzActivity

class MrzPreviewSurfaceProvider(val activity: MrzActivity) : PreviewSurfaceProvider {
    override fun get(): Any {
        // The binding must already be set, and be of this type, before get is called.
        return (activity.binding as ActivityMrzBinding).previewView
    }
}
