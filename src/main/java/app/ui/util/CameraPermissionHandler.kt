package app.ui.util

import app.kyc.util.l_2
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.edit
import androidx.fragment.app.c1_2
import app.samsung.BaseFragment2
import app.ui.DispatchListener
import com.lorberex.sfvn.R
import h.d_2
import h.g_2
import java.util.concurrent.Callable

class CameraPermissionHandler(
    val fragment: BaseFragment2,
    val onGranted: Callable<*>
) {
    var dialog : g_2? =null
    /**
     * Registration runs in the constructor, so create this handler during fragment initialization;
     * registering after the fragment has started throws.
     */
    val launcher = fragment.registerForActivityResult(
        c1_2(2), DispatchListener(26, this)
    )

    /**
     * Returns true only when CAMERA is already granted, after onGranted has run; otherwise returns
     * false without calling onGranted.
     */
    fun requestCameraPermission(): Boolean {
        return if ((q1.d_2.a(fragment.requireActivity(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED)
        ) {
            onGranted.call()
            true
        } else {
            // The system prompt is launched only on the first request, tracked by the stored flag.
            // Later denied calls show the explanation dialog instead.
            if (fragment.requireActivity().getSharedPreferences("samsung_financing", Context.MODE_PRIVATE)
                    ?.getBoolean("permisssion_camera_ask", false) != true
            ) {
                fragment.requireActivity()
                    .getSharedPreferences("samsung_financing", Context.MODE_PRIVATE)?.let {
                    it.edit {
                        putBoolean("permisssion_camera_ask", true)
                    }
                }
                launcher.a(Manifest.permission.CAMERA)
            } else {
                // Dismisses a dialog left from an earlier call so only one is open.
                dialog?.dismiss()
                val builder = l_2(fragment.requireContext())
                val params = builder.c as d_2
                params.e = "Camera Permission"
                params.g = "Please allow camera permission"
                params.h = "Yes"
                params.i = PermissionDialogClickListener(this)
                params.j = false
                val alertDialog = builder.d()
                alertDialog.show()
                dialog = alertDialog
                alertDialog.f.j?.setTextColor(fragment.requireContext().getColor(R.color.hardcodewhite))
                dialog?.let {
                    it.f.g_3?.setTextColor(fragment.requireContext().getColor(R.color.hardcodewhite))
                }

            }
            false
        }
    }
}
