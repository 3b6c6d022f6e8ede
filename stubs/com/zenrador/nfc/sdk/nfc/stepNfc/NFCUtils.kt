// Stand-in for the chip reader NFCUtils of the vendor's built-in NFC library (not in the repository,
// on no registry). The chip is a device: here the card in the reader's field is a data file a person
// gives, named by the system property "nfc.card.file" (JSON with at least "id_number"; the whole
// file is the raw chip data handed to OnSuccess). A tag intent or the card file being present once
// the reader is resumed starts a read.
package com.zenrador.nfc.sdk.nfc.stepNfc

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Handler
import android.os.Looper
import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import java.io.File
import org.json.JSONObject

class NFCUtils {

    interface NFCListener {
        fun OnSuccess(data: String)
        fun OnFail(error: String?)
        fun OnStartProcess()
        fun OnProcessFinished()
        fun OnError(error: ResultCode?)
        fun CheckNFCAvailable(state: Int)
    }

    private var activity: Activity? = null
    private var listener: NFCListener? = null
    private var progressCallback: ((String, Double) -> Unit)? = null
    private var idCardNumber: String = ""
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile private var resumed = false
    @Volatile private var reading = false

    fun init(activity: Activity): NFCUtils {
        this.activity = activity
        return this
    }

    fun setProgressCallback(callback: (String, Double) -> Unit): NFCUtils {
        progressCallback = callback
        return this
    }

    fun setIdCardNumber(idCardNumber: String): NFCUtils {
        this.idCardNumber = idCardNumber
        return this
    }

    fun setListener(listener: NFCListener): NFCUtils {
        this.listener = listener
        return this
    }

    fun callOnResume() {
        resumed = true
        val adapter = activity?.let { NfcAdapter.getDefaultAdapter(it) }
        listener?.CheckNFCAvailable(
            when {
                adapter == null -> STATE_NO_ADAPTER
                adapter.isEnabled -> STATE_AVAILABLE
                else -> STATE_DISABLED
            }
        )
        if (cardFile()?.exists() == true) {
            mainHandler.postDelayed({ if (resumed) readCard() }, CARD_DETECT_DELAY_MS)
        }
    }

    fun callOnPause() {
        resumed = false
    }

    fun callOnNewIntent(intent: Intent) {
        val action = intent.action
        if (NfcAdapter.ACTION_TAG_DISCOVERED == action || NfcAdapter.ACTION_TECH_DISCOVERED == action ||
            NfcAdapter.ACTION_NDEF_DISCOVERED == action
        ) {
            readCard()
        }
    }

    fun deinit() {
        resumed = false
        mainHandler.removeCallbacksAndMessages(null)
        listener = null
        progressCallback = null
        activity = null
    }

    private fun cardFile(): File? = System.getProperty("nfc.card.file")?.takeIf { it.isNotBlank() }?.let { File(it) }

    private fun readCard() {
        if (reading) return
        reading = true
        mainHandler.post { listener?.OnStartProcess() }
        Thread {
            try {
                val file = cardFile()
                if (file == null || !file.exists()) {
                    post { it.OnError(ResultCode.CARD_NOT_FOUND) }
                    return@Thread
                }
                val data = file.readText()
                val cardId = JSONObject(data).optString("id_number")
                for ((index, step) in STEPS.withIndex()) {
                    if (!resumed) {
                        post { it.OnError(ResultCode.CARD_LOST_CONNECTION) }
                        return@Thread
                    }
                    progressCallback?.invoke(step, 100.0 * (index + 1) / STEPS.size)
                    if (step == "OPEN_SERVICE" && cardId != idCardNumber) {
                        post { it.OnError(ResultCode.WRONG_CCCDID) }
                        return@Thread
                    }
                    Thread.sleep(STEP_MS)
                }
                post { it.OnSuccess(data) }
            } catch (e: Exception) {
                post { it.OnFail(e.message) }
            } finally {
                reading = false
                post { it.OnProcessFinished() }
            }
        }.start()
    }

    private fun post(call: (NFCListener) -> Unit) {
        mainHandler.post { listener?.let(call) }
    }

    companion object {
        const val STATE_NO_ADAPTER = 0
        const val STATE_AVAILABLE = 1
        const val STATE_DISABLED = 2
        private const val CARD_DETECT_DELAY_MS = 1500L
        private const val STEP_MS = 150L
        private val STEPS = listOf(
            "OPEN_CARD", "OPEN_SERVICE", "PACE", "SELECT_APPLET", "READ_SOD", "READ_DG1",
            "READ_DG2", "READ_DG13", "READ_DG14", "READ_DG15", "CHIP_AUTH", "ACTIVE_AUTH", "DONE"
        )
    }
}
