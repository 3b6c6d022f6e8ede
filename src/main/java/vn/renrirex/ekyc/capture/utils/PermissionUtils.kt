/*
 * Helpers for runtime permissions: one reports whether every listed permission is granted, the
 * other shows a dialog whose confirmation opens this app's page in system settings.
 */
package vn.renrirex.ekyc.capture.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat

import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.extension.showDialog
import vn.renrirex.ekyc.core.model.ui.DialogConfig

object PermissionUtils {
    private var declineCount: Int = 0

    /**
     * all returns true for an empty array; for [CAMERA] it is true only if the camera permission
     * is granted.
     */
    fun allPermissionsGranted(context: Context,requiredPermissions: Array<String> ) =
        requiredPermissions.all {
            //checkSelfPermission
            ContextCompat.checkSelfPermission(context, it) ==
                    PackageManager.PERMISSION_GRANTED
        }


    fun askToGoToSettings(activity: Activity) {
        // Kept as a lambda so the settings screen opens only from the dialog's callback; the
        // "package" URI with this app's package name points the details screen at this app.
        val openUrl = {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            )
            val uri = Uri.fromParts(
                "package",
                activity.getPackageName(), null
            )
            intent.data = uri
            activity.startActivity(intent)
        }
        showDialog(
            activity,
            DialogConfig(
                R.string.klp_check_permission_camera_title,
                    activity.getString(R.string.klp_check_permission_camera),
                iconRes = R.drawable.klp_ic_leave_ekyc,
            ),
        ) {
            openUrl()
        }
    }

}
