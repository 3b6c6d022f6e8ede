/*
 * Builds a column of buttons in code, and each button runs one suspend SDK call in lifecycleScope.
 * Any exception is caught and shown as "error: …" rather than ending the activity. Results go
 * through show, which prints them and writes them to the text view under the buttons. The session
 * field links two buttons: getSession stores a token that start passes on, so start sends an empty
 * string until getSession has succeeded. MrzActivity answers in two ways: through onActivityResult
 * for request code 1, and as events on a bus collected for the activity's lifetime.
 */
package host

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.api.manager.RenrirexCacheManager
import vn.renrirex.ekyc.api.manager.RenrirexModelManager
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.callback.RenrirexNFCListener
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.kalapasdk.RenrirexNFCSDK
import vn.renrirex.ekyc.kalapasdk.RenrirexSDK
import vn.selvobex.ekyc.mrz.EventBusUtils
import vn.selvobex.ekyc.mrz.MrzActivity

/**
 * Example caller of the eKYC SDK's public calls, which the app itself does not make (the start
 * opens it with -Dstart.activity=host.EkycExample). Each button makes one call; what comes back is
 * shown in the text below them.
 */
class EkycExample : AppCompatActivity() {
    private lateinit var result: TextView
    private var session = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that AppCompat finds an AppCompat theme when it sets up the
        // window.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // One sandbox config shared by start, startWithUI and model.
        val config = RenrirexSDKConfig.Builder(this).withBaseURL(KLPConstant.Environment.SANDBOX).build()
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        result = TextView(this)
        fun button(text: String, call: suspend () -> Unit) = column.addView(Button(this).apply {
            this.text = text
            // runCatching catches whatever the suspend call throws and shows it, so a failed call
            // leaves the screen usable.
            setOnClickListener { lifecycleScope.launch { runCatching { call() }.onFailure { show("error: $it") } } }
        })
        button("getSession") {
            // The returned token is kept for the start button.
            session = RenrirexSDK.getSession("example-api-key", "customer-1", KLPConstant.Flow.ekyc,
                false, true, true, true, listOf("ID_CARD")).token
            show("session $session")
        }
        button("start") { RenrirexSDK.Builder(this, config).build().start(this, session) }
        button("startWithUI") {
            RenrirexNFCSDK.builder().setSdkConfig(config).setListener(object : RenrirexNFCListener {
                override fun onNfcReadError(errorType: NfcErrorType) = show("nfc error $errorType")

                override fun onNfcReadSuccess(message: String) = show("nfc read $message")
            }).build().startWithUI(this)
        }
        // Request code 1; the result arrives in onActivityResult.
        button("MrzActivity") { startActivityForResult(Intent(this, MrzActivity::class.java), 1) }
        button("getNFCLocation") { show("location ${CaptureSDK.getNFCLocation()}") }
        button("model") {
            RenrirexModelManager.init(this, config.baseURL, "idcard")
            // A fixed 1.5 s pause before reading the cache; if the model is not saved by then,
            // "model null" is shown.
            delay(1500)
            show("model ${RenrirexCacheManager.loadModel(this)?.readText()}")
        }
        column.addView(result)
        setContentView(column)
        RenrirexSDK.Builder(this, config).build()
        // MrzActivity's scan result comes as an event on its bus (the activity stays open).
        lifecycleScope.launch { EventBusUtils.events.collect { show("event ${Gson().toJson(it)}") } }
    }

    @Deprecated("as the SDK's callers receive results")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lists every extra as key=value, or shows null when no intent came back.
        val extras = data?.extras?.keySet()?.joinToString { "$it=${data.extras?.get(it)}" }
        // The decision is read only when CaptureSDK reports ready; otherwise null is shown.
        show("result $resultCode $extras decision=${if (CaptureSDK.ready()) CaptureSDK.sdkState.finalResult?.decision else null}")
    }

    /** Shows what came back, and prints it, since the SDK's screens may be over this one. */
    private fun show(text: String) {
        println(text)
        result.text = text
    }
}
