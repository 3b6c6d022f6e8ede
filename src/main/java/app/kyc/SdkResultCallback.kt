/*
 * Receives the output delivered by the SDK activity launcher and reports it to the user as a short
 * toast on the splash activity. Kind 0 reads the output as an SFVNSdkResult, and any other kind
 * reads it as an SFVNSdkEsignResult, so kind must match the flow that was launched. Both branches
 * show the result value on success and the code with its message on failure.
 */
package app.kyc

import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.welsanex.samsung.financingvn.SplashActivity
import com.lorberex.sfvn.SFVNSdkResult
import com.lorberex.sfvn.esign.SFVNSdkEsignResult

class SdkResultCallback(val kind: Int, val activity: SplashActivity): ActivityResultCallback<Any?> {

    override fun onActivityResult(output: Any?) {

        when (kind) {
            0 -> {
                // A null output, or an output of the e-sign result type, fails this cast with a
                // ClassCastException before any toast is shown.
                val result = output as SFVNSdkResult
                when (result) {
                    is SFVNSdkResult.Success -> {
                        Toast.makeText(
                            activity.applicationContext,
                            "Success: (${result.result})",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is SFVNSdkResult.Failure -> {
                        Toast.makeText(
                            activity.applicationContext,
                            "Failed: (${result.code}) ${result.message}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                // The same cast rule holds here in reverse, so a null output or a plain
                // SFVNSdkResult throws at this line.
                val result = output as SFVNSdkEsignResult
                when (result) {
                    is SFVNSdkEsignResult.Success -> {
                        Toast.makeText(
                            activity.applicationContext,
                            "Success: (${result.result})",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is SFVNSdkEsignResult.Failure -> {
                        Toast.makeText(
                            activity.applicationContext,
                            "Failed: (${result.code}) ${result.message}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
