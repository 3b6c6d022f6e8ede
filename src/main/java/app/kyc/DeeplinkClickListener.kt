/*
 * Reads a deeplink typed into the splash screen's input field, pulls its query parameters and
 * launches an SDK activity with them through the given launcher. The kind value picks the flow: 0
 * builds an SFVNSdkConfig, and any other value builds an SFVNSdkEsignConfig. Both configs go to
 * the same callback launcher. When a required parameter is missing, a short "Invalid deeplink"
 * toast is shown instead of a launch.
 */
package app.kyc

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.welsanex.samsung.financingvn.SplashActivity
import com.lorberex.sfvn.SFVNSdkConfig
import com.lorberex.sfvn.esign.SFVNSdkEsignConfig

class DeeplinkClickListener(val kind: Int, val activity: SplashActivity, val callback: ActivityResultLauncher<Any>): View.OnClickListener {

    override fun onClick(v: View?) {

        when (kind) {
            0 -> {
                val uri = Uri.parse(activity.binding.deeplinkInput.text.toString())
                val applicationId = uri.getQueryParameter("application_id")
                val mobileNumber = uri.getQueryParameter("mobile_number")
                val userType = uri.getQueryParameter("user_type")
                uri.getQueryParameter("transaction_id")
                val maxAttempt = uri.getQueryParameter("max_attempt")
                // parseBoolean gives true only for "true" in any letter case, so a missing or
                // other value yields false and nfc is never null.
                val nfc = java.lang.Boolean.parseBoolean(uri.getQueryParameter("nfc"))

                // This flow needs application_id, mobile_number and user_type, while max_attempt
                // and nfc may be left out.
                if (applicationId != null && mobileNumber != null && userType != null) {
                    // Example: max_attempt=5 gives 5, while a missing value or one such as "abc"
                    // makes toIntOrNull return null and falls back to 2.
                    val s = maxAttempt?.toIntOrNull() ?: 2
                    val config = SFVNSdkConfig(
                        applicationId,
                        userType = userType,
                        mobileNumber = mobileNumber,
                        isNfcFlow = nfc,
                        idCardMaxAttempt = s
                    )
                    callback.launch(config)
                } else {
                    Toast.makeText(activity.applicationContext, "Invalid deeplink", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val uri = Uri.parse(activity.binding.deeplinkInput.text.toString())
                val applicationId = uri.getQueryParameter("application_id")
                val transactionId = uri.getQueryParameter("transaction_id")
                val mobileNumber = uri.getQueryParameter("mobile_number")
                val nfc = java.lang.Boolean.parseBoolean(uri.getQueryParameter("nfc"))

                // This flow needs transaction_id in addition to application_id and mobile_number,
                // but does not read user_type or max_attempt.
                if (applicationId != null && transactionId != null && mobileNumber != null) {
                    val config = SFVNSdkEsignConfig(
                        applicationId,
                        transactionId,
                        mobileNumber,
                        nfc
                    )
                    callback.launch(config)
                } else {
                    Toast.makeText(activity.applicationContext, "Invalid deeplink", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
