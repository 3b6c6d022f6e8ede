package vn.renrirex.ekyc.core.nfc

import android.content.Intent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import vn.renrirex.ekyc.core.nfc.listener.IntentAwareNfcReaderStrategy
import vn.renrirex.ekyc.core.nfc.listener.NfcReaderStrategy

/**
 * NFC SDK for handling NFC card reading
 *
 * This class is responsible for:
 * - Managing NFC reader lifecycle
 * - Processing NFC intents
 * - Managing NFC lifecycle events
 * - Providing NFC card reading results
 *
 * @param reader The NFC reader strategy to use
 */
class NfcSdk(
    private val reader: NfcReaderStrategy
) : DefaultLifecycleObserver {
    private var lastIntent: Intent? = null
    private var resumed = false

    /**
     * NFC reading results provided by the reader
     */
    val nfcResult = reader.getNfcResult()

    /**
     * Attaches the NFC SDK to a lifecycle owner
     * @param owner The lifecycle owner to attach to
     */
    fun attachTo(owner: LifecycleOwner) {
        // If the owner is already resumed, the lifecycle calls onResume right away, so the reader
        // starts on attach.
        owner.lifecycle.addObserver(this)
    }

    /**
     * Initializes the NFC reader with MRZ lines
     * @param mrzLines The MRZ lines from the document
     */
    fun init(mrzLines: String) {
        reader.init(mrzLines)
    }

    /**
     * Starts the NFC reading process
     */
    fun readCard() {
        reader.readCard()
    }

    /**
     * Handles new NFC intents
     * @param intent The NFC intent to process
     */
    fun onNewIntent(intent: Intent) {
        // Only the latest intent is kept, replacing any earlier one.
        if (!resumed) {
            lastIntent = intent
            return
        }
        lastIntent = null
        // Only pass to reader if it needs intents
        (reader as? IntentAwareNfcReaderStrategy)?.onNewIntent(intent)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Resume the reader before replaying the saved intent so the intent reaches an active
        // reader. A saved intent is replayed once, then cleared.
        reader.onResume()
        resumed = true
        // Re-process last intent if any
        lastIntent?.let { intent ->
            lastIntent = null
            (reader as? IntentAwareNfcReaderStrategy)?.onNewIntent(intent)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        reader.onPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        reader.cleanup()
        // Cleared so no intent is held after destroy.
        lastIntent = null
    }
}
