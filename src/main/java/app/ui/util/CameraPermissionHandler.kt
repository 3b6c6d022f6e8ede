/*
 * Requests the camera permission for a fragment. If it is already granted, onGranted runs at once.
 * On the first denial-free request a shared-preferences flag is set and the system prompt is
 * launched. Every later request shows a non-cancelable explanation dialog instead. The launcher is
 * registered when the handler is constructed, so the handler has to be created early in the
 * fragment's lifecycle.
 */
package app.ui.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.edit
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.samsung.BaseFragment2
import app.ui.DispatchListener
import com.lorberex.sfvn.R
import java.util.concurrent.Callable

class CameraPermissionHandler(
    val fragment: BaseFragment2,
    val onGranted: Callable<*>
) {
    /**
     * Keeps the last dialog shown, so a repeat request dismisses it before showing a new one.
     */
    var dialog : AlertDialog? =null
    val launcher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission(), DispatchListener(26, this)
    )

    /**
     * A denied request does nothing; the next request shows the explanation dialog.
     */
    fun onDenied() {
    }

    /**
     * Returns true only when the permission is already granted; false means a prompt or dialog was
     * shown and the outcome comes later.
     */
    fun requestCameraPermission(): Boolean {
        return if ((ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED)
        ) {
            onGranted.call()
            true
        } else {
            // The != true check counts a missing preference as not yet asked, so the system prompt
            // is used only once.
            if (fragment.requireActivity().getSharedPreferences("samsung_financing", Context.MODE_PRIVATE)
                    ?.getBoolean("permisssion_camera_ask", false) != true
            ) {
                fragment.requireActivity()
                    .getSharedPreferences("samsung_financing", Context.MODE_PRIVATE)?.let {
                    it.edit {
                        putBoolean("permisssion_camera_ask", true)
                    }
                }
                launcher.launch(Manifest.permission.CAMERA)
            } else {
                dialog?.dismiss()
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle("Camera Permission")
                builder.setMessage("Please allow camera permission")
                builder.setPositiveButton("Yes", PermissionDialogClickListener(this))
                builder.setCancelable(false)
                val alertDialog = builder.create()
                alertDialog.show()
                dialog = alertDialog
                // The button colors are set after show(), because the dialog's buttons are only
                // reachable once it is shown.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(fragment.requireContext().getColor(R.color.hardcodewhite))
                dialog?.let {
                    // No negative button is added, so this lookup can return null and the ?. skips
                    // it.
                    it.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(fragment.requireContext().getColor(R.color.hardcodewhite))
                }

            }
            false
        }
    }
}
