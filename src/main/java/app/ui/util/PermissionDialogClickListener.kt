package app.ui.util

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * "Yes" on the camera permission dialog: opens the app's settings screen, where the permission
 * can be granted.
 */
class PermissionDialogClickListener(private val handler: CameraPermissionHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            val activity = handler.fragment.requireActivity()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity.packageName, null)
            }
            handler.fragment.startActivity(intent)
        } catch (exp: Exception) {
        }
    }
}
