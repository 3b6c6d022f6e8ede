/*
 * Routes Android callbacks to one of several screens, chosen by the integer kind given at
 * construction. For an activity result with kind 0, a Boolean permission result either starts the
 * MRZ scanner or opens this app's system settings page. For any other kind, it calls the granted
 * or denied handler of a CameraPermissionHandler. A detection-finished callback with kind 2 turns
 * the token and data into a LivenessCheckRequest and observes the resulting LiveData on the
 * fragment, or otherwise marks liveness as failed. Each branch casts target to the type it
 * expects, so a kind paired with the wrong target throws ClassCastException.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.LiveData
import app.idcard.IdCardResultObserver
import app.liveness.LivenessLandingFragment
import app.ui.util.CameraPermissionHandler
import app.ui.util.SnackbarUtils
import com.megvii.meglive_sdk.listener.DetectCallback
import com.welsanex.sfvnlibrary.bean.LivenessCheckRequest
import com.welsanex.sfvnlibrary.bean.Resource
import ktp.photo.FunctionObserver
import vn.selvobex.ekyc.mrz.MrzActivity

/**
 * Shared callback implementation; [kind] selects which behaviour each callback runs on [target].
 */
class DispatchListener(val kind: Int, val target: Any?) : ActivityResultCallback<Boolean>,
    DetectCallback {

    /**
     * A null result is treated the same as false and takes the denied path.
     */
    override fun onActivityResult(o: Boolean?) {
        when (kind) {
            0 -> {
                val activity = target as MrzActivity
                if (o == true) activity.startScanner() else {
                    // On denial, the user is sent to this app's details page in system settings,
                    // where the permission can be turned on by hand.
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // Every kind other than 0 lands here, including 2, so the target must be a
                // CameraPermissionHandler.
                val request = target as CameraPermissionHandler
                val isAllowed = o == true
                try {
                    if (isAllowed) request.onGranted.call()
                    else request.onDenied()
                } catch (e: Exception) {
                    // failures of the permission callbacks are logged
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only kind 2 reacts; every other kind ignores the detection result.
     */
    override fun onDetectFinish(token: String?, errCode: Int, errorMsg: String?, data: String?) {
        when (kind) {
            2 -> {
                val fragment = target as LivenessLandingFragment
                // A check is submitted only when errCode is 1000 or 2000 and both token and data
                // are non-null. For example, errCode 1000 with null data falls to the else branch.
                if ((errCode == 1000 || errCode == 2000) && data != null && token != null) try {
                    val body = LivenessCheckRequest(
                        fragment.lazyHost.value,
                        token,
                        data,
                        1
                    )
                    (fragment.lazyMessage.value.livenessCheck(body) as LiveData<Resource<*>>).observe(
                        fragment,
                        FunctionObserver(IdCardResultObserver(fragment, token, data, 2), 9)
                    )
                } catch (e: Exception) {
                    // Any failure while building or observing the request marks liveness as failed
                    // and shows the exception message, or an empty string when there is none.
                    e.printStackTrace()
                    fragment.onLivenessFailed()
                    SnackbarUtils.showMessage(fragment, e.message ?: "")
                } else {
                    // A null token is reported ahead of a null data. An errCode outside the
                    // accepted pair with both values present shows no toast but still fails.
                    if (token == null) {
                        Toast.makeText(fragment.requireContext(), "token is null", Toast.LENGTH_SHORT)
                            .show()
                    } else if (data == null) {
                        Toast.makeText(fragment.requireContext(), "data is null", Toast.LENGTH_SHORT)
                            .show()
                    }
                    fragment.onLivenessFailed()
                }
            }
        }
    }

}
