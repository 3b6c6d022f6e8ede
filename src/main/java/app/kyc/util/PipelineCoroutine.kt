package app.kyc.util

import android.util.Log
import android.widget.Toast
import app.activation.CheckoutFragment
import app.checkout.verify.EsignTransactionFragment
import app.nfc.NfcWelcomeFragment
import app.ui.MrzPreviewSurfaceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import vn.renrirex.ekyc.core.camera.CameraConfig
import vn.renrirex.ekyc.core.camera.CameraSelectorSpec
import vn.selvobex.ekyc.mrz.MrzActivity

/**
 * Coroutine bodies launched for the [captured] object; [kind] selects which one runs: 2 e-sign
 * session retry, 6 MRZ camera start, 7 migration status retry, 8 NFC reader start.
 */
class PipelineCoroutine(
        val captured: Any,
        val kind: Int,
    ) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        // The captured object must match the type cast for its kind, or ClassCastException is
        // thrown.
        return when (kind) {
            2 -> {
                val fragment = captured as EsignTransactionFragment
                // The delay grows linearly with retryCount: 0 starts at once, and 2 waits 5000 ms.
                delay(fragment.retryCount * 2500L)
                fragment.verifyAndSign()
                Unit
            }
            6 -> {
                val activity = captured as MrzActivity
                try {
                    val spec = CameraSelectorSpec.BACK
                    val config = CameraConfig(spec)
                    val engine = activity.cameraEngine
                    engine.bind(activity, MrzPreviewSurfaceProvider(activity), config)
                    activity.cameraEngine.setImageAnalyzer(activity.mrzAnalyzer)
                } catch (exception: Exception) {
                    // A bind or analyzer failure is logged and shown in a toast, and the body
                    // still returns Unit.
                    Log.e("MrzActivity", "Failed to start camera", exception)
                    Toast.makeText(activity, "Failed to start camera", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            7 -> {
                val fragment = captured as CheckoutFragment
                // This uses the same linear backoff as kind 2, 2500 ms per retry.
                delay(fragment.retryCount * 2500L)
                // The status result goes to the fragment's migration status handler.
                fragment.observeMigrationStatus()
                Unit
            }
            8 -> {
                val fragment = captured as NfcWelcomeFragment
                val activity = fragment.getKycActivity()
                // If no activity is available, the NFC start is skipped without any message.
                if (activity != null) {
                    fragment.nfcSdk.startWithoutUI(activity)
                }
                Unit
            }
            // The library kinds (Crashlytics, measurement, Amplitude, datastore, Fotoapparat) stay out
            // of the build with their libraries' internals.
            else -> Unit
        }
    }
}
