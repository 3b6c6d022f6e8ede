/*
 * Runs an NFC card read for one activity. init builds and configures the NFCUtils reader and the
 * sheet's dismiss handling, readCard shows the sheet, and lifecycle calls and new intents are
 * forwarded to the reader. NfcListenerCallbacks writes back into the shared bottomSheet, finished
 * flag and nfcResultFlow, and cleanup drops the reader so later forwarding calls do nothing.
 */
package nfcreader

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenrador.nfc.sdk.nfc.stepNfc.NFCUtils
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import vn.renrirex.ekyc.core.nfc.listener.IntentAwareNfcReaderStrategy
import vn.renrirex.ekyc.core.nfc.result.NfcResult

class NfcReaderStrategy2(
    val activity: FragmentActivity,
    val listener: NfcReaderListener
) : IntentAwareNfcReaderStrategy {

    /**
     * Lazy, so one sheet instance is created on first use and then shared by init, readCard and
     * the callbacks.
     */
    val sheetLazy: Lazy<ActivationFragment> = lazy { ActivationFragment() }
    val bottomSheet: ActivationFragment by sheetLazy
    var nfcUtils: NFCUtils? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val nfcResultFlow =
        kotlinx.coroutines.flow.MutableStateFlow<NfcResult>(NfcResult.Idling)

    var initialized = false
    /**
     * Callbacks check this flag after a success, and init and readCard reset it for a new read.
     */
    var finished = false

    override fun init(idCardNumber: String) {
        finished = false
        nfcUtils =
            NFCUtils()
                .init(activity)
                .setProgressCallback { step, data ->
                    mainHandler.post { bottomSheet.setStep(step, data) }
                }
                .setIdCardNumber(idCardNumber.replace("\\s".toRegex(), "").substring(15, 27))
                .setListener(NfcListenerCallbacks(this))

        bottomSheet.setOnDismissCallback(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                try {
                    // If the tagged fragment is still added when dismissal fires, the reader is
                    // paused.
                    val frag = activity.supportFragmentManager.findFragmentByTag("NfcReadingBottomSheet")
                    val showing = frag != null && frag.isAdded
                    if (showing) {
                        nfcUtils?.callOnPause()
                    }
                } catch (t: Throwable) {
                    Result.failure<Unit>(t)
                }
                // Comparing with true treats null like false, so any dismissal not marked as
                // caused by a result is reported as a cancellation.
                val isError = bottomSheet.isDismissBecauseOfResult == true
                if (!isError) {
                    listener.onReadingCancelled()
                }
            }
        })

        initialized = true
    }

    override fun readCard() {
        finished = false
        val sheet = bottomSheet
        val manager = activity.supportFragmentManager
        val existing = manager.findFragmentByTag("NfcReadingBottomSheet")
        val alreadyShowing = existing != null && existing.isAdded
        if (!alreadyShowing) {
            sheet.show(manager, "NfcReadingBottomSheet")
        }
    }

    override fun onPause() {
        nfcUtils?.callOnPause()
    }

    override fun onResume() {
        nfcUtils?.callOnResume()
    }

    override fun cleanup() {
        nfcUtils?.deinit()
        nfcUtils = null
    }

    override fun onNewIntent(intent: Intent) {
        // Intents that arrive before init are ignored.
        if (initialized) {
            try {
                nfcUtils?.callOnNewIntent(intent)
            } catch (t: Throwable) {
                Result.failure<Unit>(t)
            }
        }
    }

    override fun getNfcResult(): StateFlow<NfcResult> = nfcResultFlow.asStateFlow()
}
