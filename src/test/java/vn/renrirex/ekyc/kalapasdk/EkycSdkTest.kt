/*
 * Robolectric tests that drive the SDK's public entry points against a local HTTP backend, which
 * is started once for the class from a JSON data file and stopped after it. Inputs the flows would
 * otherwise get from hardware are chosen through system properties: the picture the camera gives,
 * the text read from it, the selfie and the chip's data file. The backend answers over real
 * sockets on other threads, so the helpers advance the main looper in small steps with real sleeps
 * between them rather than idling it once. Screen steps are found as the fragment in nav_host and
 * driven by clicking their buttons once those are shown.
 */
package vn.renrirex.ekyc.kalapasdk

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.util.Base64
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Path
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import vn.renrirex.ekyc.api.manager.RenrirexCacheManager
import vn.renrirex.ekyc.api.manager.RenrirexModelManager
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.callback.RenrirexNFCListener
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.flow.InMemoryFlowMessenger
import vn.renrirex.ekyc.core.model.result.SDKState
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.selvobex.ekyc.mrz.EventBusUtils
import vn.selvobex.ekyc.mrz.KycEvent
import vn.selvobex.ekyc.mrz.KycEventName
import vn.selvobex.ekyc.mrz.MRZInfoResult
import vn.selvobex.ekyc.mrz.MrzActivity

/**
 * The eKYC SDK's public calls on the stand-in's eKYC service: RenrirexSDK.start with a session from
 * getSession (each capture and the selfie are submitted, a photo showing nothing is refused, the
 * confirmation's decision ends the flow with RESULT_OK), startWithUI's scan and chip read, the NFC antenna picture, the model
 * download and the MRZ scan screen.
 */
@RunWith(RobolectricTestRunner::class)
class EkycSdkTest {
    companion object {
        private lateinit var backend: server.BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Makes Retrofit take this JVM for Android, so its callbacks are posted to the main
            // looper that pump advances; it is set before the server or any SDK object exists.
            System.setProperty("java.vm.name", "Dalvik")
            backend = server.BackendServer(Path.of("stubs/server/applications.json"))
            // The SDK's base URLs come from this property, so it is set once here, before any test
            // instance builds its config.
            System.setProperty("sfvn.server", backend.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            // Clears the inputs the tests set, so later test classes in the same JVM start without
            // a camera picture, scanned text, selfie or chip file.
            System.clearProperty("camera.image")
            System.clearProperty("megvii.selfie")
            System.clearProperty("camera.image.text")
            System.clearProperty("nfc.card.file")
        }

        /** A picture of width x height; striped, or all one grey. */
        fun picture(striped: Boolean): String {
            // Always 160 x 100. When striped, x / 10 % 2 picks the colour of each column: columns
            // 0–9 are light, 10–19 dark, and so on, giving 8 bands of each. Otherwise every pixel
            // is the dark grey, which is the picture the first test expects to be refused as not
            // clear.
            val image = BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 160) for (y in 0 until 100) image.setRGB(x, y, if (striped && x / 10 % 2 == 0) 0xE0E0E0 else 0x505050)
            // Written as JPEG to a temp file that is removed at JVM exit; callers pass the path on
            // through a system property.
            return File.createTempFile("picture", ".jpg").apply { deleteOnExit(); ImageIO.write(image, "jpg", this) }.path
        }
    }

    private fun pump(ms: Long) {
        // Each round moves the main looper's clock 50 ms and sleeps 20 ms of real time so the
        // server and background threads can progress. For example, pump(500) is 10 rounds: 500 ms
        // of looper time and about 200 ms of wall time. Any ms from 1 to 50 still runs one round.
        for (t in 0 until ms step 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until [done] holds; the stand-in answers over HTTP, so at most 30 s. */
    private fun until(done: () -> Boolean) {
        // The deadline is wall-clock time. Each check pumps 100 ms (two rounds), and the closing
        // assert fails the test if done still does not hold.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) pump(100)
        assertTrue(done())
    }

    /**
     * The current step is the fragment in the nav_host container; callers compare it by identity
     * to see that the flow has moved on.
     */
    private fun step(host: SDKHostActivity) = host.supportFragmentManager.findFragmentById(R.id.nav_host)

    /**
     * Null when there is no step, no such view, or when the view or one of its parents is not
     * visible.
     */
    private fun shown(host: SDKHostActivity, id: Int) = step(host)?.view?.findViewById<android.view.View>(id)?.takeIf { it.isShown }

    /** Confirms the step on screen and waits for the next step, a dialog or the end. */
    private fun next(host: SDKHostActivity) {
        // The step and the dialog count are taken before the click, so the wait below can tell
        // each of the three outcomes apart from the state it started in.
        val (before, dialogs) = step(host) to ShadowDialog.getShownDialogs().size
        until { shown(host, R.id.btn_next) != null }
        shown(host, R.id.btn_next)!!.performClick()
        until { step(host) !== before || ShadowDialog.getShownDialogs().size > dialogs || host.isFinishing }
    }

    /** Taps capture (again while the camera is still starting: a tap before it does nothing) and confirms. */
    private fun capture(host: SDKHostActivity) {
        // The click sits inside the wait, so it is repeated, with 500 ms of looper time after each
        // try, until the confirm button appears.
        until { shown(host, R.id.btn_capture)?.performClick(); pump(500); shown(host, R.id.btn_next) != null }
        next(host)
    }

    @Test
    fun startRunsTheStepsAndEndsWithTheServiceDecision() = runBlocking {
        // Granted beforehand, so the host never stops on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        System.setProperty("megvii.selfie", picture(true))
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val config = RenrirexSDKConfig.Builder(caller).build()
        val sdk = RenrirexSDK.Builder(caller, config).build()
        val session = RenrirexSDK.getSession("key", "customer", KLPConstant.Flow.ekyc, false, true, true, true, listOf("ID_CARD"))
        sdk.start(caller, session.token)
        // Robolectric records the host activity's intent but does not start it, so the host is
        // built here from the intent the SDK started.
        val host = Robolectric.buildActivity(SDKHostActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        pump(300)
        // Set after the host is up but before the front capture, so the first capture takes the
        // flat grey picture.
        System.setProperty("camera.image", picture(false))
        next(host) // WELCOME
        capture(host)
        // The dialog body shows image_not_clear exactly as that text.
        val refusal = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.custom_dialog_body)!!
        assertEquals("image_not_clear", refusal.text.toString())

        // Swapped to the striped picture before the retry, so the retaken front capture is
        // accepted.
        System.setProperty("camera.image", picture(true))
        shown(host, R.id.btn_retry)!!.performClick()
        capture(host) // FRONT, now taken
        capture(host) // BACK
        // The names only label the three confirmations still to go; each one is a single next
        // call.
        listOf("LIVENESS", "CONFIRM", "FINAL").forEach { next(host) }

        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        // The decision is read from the SDK's shared state, not from the host's result intent.
        assertEquals("APPROVED", CaptureSDK.sdkState.finalResult?.decision)
    }

    /** A refused camera ends the host with the SDK's permission error. */
    @Test
    fun refusedCameraShowsThePermissionError() = runBlocking {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sdk = RenrirexSDK.Builder(caller, RenrirexSDKConfig.Builder(caller).build()).build()
        sdk.start(caller, RenrirexSDK.getSession("key", "customer", KLPConstant.Flow.ekyc, false, true, true, true, listOf("ID_CARD")).token)
        val host = Robolectric.buildActivity(SDKHostActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // There is no camera grant in this test, so the host asks for it; the wait gives the host
        // time to reach that request.
        until { shadowOf(host).lastRequestedPermission != null }
        val request = shadowOf(host).lastRequestedPermission
        // Activity clears this flag itself when it dispatches a permission result. Calling
        // onRequestPermissionsResult directly skips that step, and while the flag stays set
        // Activity ignores further permission requests.
        ReflectionHelpers.setField(host, "mHasCurrentPermissionsRequest", false)
        // Every requested permission is answered as denied.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.custom_dialog_body) != null }
        assertEquals("User permission not granted",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.custom_dialog_body)!!.text.toString())
    }

    /** The card scanned first shows another number (the listener hears WRONG_CCCDID, the scan comes back), then the chip's own. */
    @Test
    fun startWithUIReadsTheChipOfTheScannedCardAndScansAgainOnAnotherNumber() = runBlocking {
        val mrz = File.createTempFile("mrz", ".txt").apply { deleteOnExit() }
        // The second and third MRZ lines are shared; only the first line changes between the two
        // scans.
        val tail = "\n9001011M3001012VNM<<<<<<<<<<<8\nNGUYEN<<VAN<AN<<<<<<<<<<<<<<<\n"
        // This first line carries a number other than the chip file's id_number 079090001234, so
        // the first chip read is expected to fail with WRONG_CCCDID.
        mrz.writeText("IDVNM0900012345079090005555<<7$tail")
        val card = File.createTempFile("card", ".json").apply { deleteOnExit(); writeText("""{"id_number": "079090001234"}""") }
        System.setProperty("camera.image.text", mrz.path)
        System.setProperty("camera.image", picture(true))
        System.setProperty("nfc.card.file", card.path)
        // NFC is reported as present and enabled, so the flow goes on to the chip read.
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val heard = mutableListOf<Any>()
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // config is the instance field declared below; property initializers run at construction,
        // so it is already built when this test runs.
        RenrirexNFCSDK.builder().setSdkConfig(config).setListener(object : RenrirexNFCListener {
            override fun onNfcReadError(errorType: NfcErrorType) {
                heard += errorType
                // Rewritten from the error callback, so the scan that follows reads the card's own
                // number and the second chip read succeeds.
                mrz.writeText("IDVNM0900012345079090001234<<5$tail")
            }

            override fun onNfcReadSuccess(message: String) {
                heard += message
            }
        }).build().startWithUI(caller)
        val host = Robolectric.buildActivity(SDKHostActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Holds the step fragment that was last clicked. It starts as null, so the first round
        // accepts any step.
        var read: Any? = null
        for (attempt in 1..2) {
            // Waits for a new step with the start button shown, so the second round does not click
            // the first attempt's screen again.
            until { step(host) !== read && shown(host, R.id.btn_start_verifying) != null }
            read = step(host)
            shown(host, R.id.btn_start_verifying)!!.performClick()
            // Each attempt ends when the listener has heard that many callbacks, or when the host
            // closes.
            until { heard.size == attempt || host.isFinishing }
        }
        until { host.isFinishing }
        assertEquals(NfcErrorType.WRONG_CCCDID, heard.first())
        assertTrue((heard.last() as String).contains("079090001234"))
        // A successful read also reaches the caller through the host's result intent.
        assertTrue(shadowOf(host).resultIntent.getBooleanExtra("nfc_success", false))
    }

    /**
     * Built for each test instance, after the class setup has set the server property; several
     * tests share this config.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val config = RenrirexSDKConfig.Builder(app).build()

    @Test
    fun nfcLocationIsAPictureForTheSignedModel() = runBlocking {
        RenrirexSDK.Builder(app, config).build()
        // CaptureSDK is set up directly, with an empty state and an in-memory messenger. Its
        // gateway and detection managers come from the SDK built above, so that build must come
        // first.
        CaptureSDK.initialize(SDKState(""), config, InMemoryFlowMessenger(),
            RenrirexSDK.renrirexSDKGatewayManager, RenrirexSDK.renrirexDetectionManager)
        val picture = Base64.decode(CaptureSDK.getNFCLocation()!!.data!!.image, Base64.DEFAULT)
        // A PNG file begins with the byte 0x89 followed by the letters PNG, so bytes 1 to 3
        // identify the format.
        assertEquals("PNG", String(picture, 1, 3))
    }

    /** An MRZ given as its three lines, as scanned, is the card's: startWithoutUI reads its chip. */
    @Test
    fun startWithoutUIReadsTheChipOfAThreeLineMrz() = runBlocking {
        val card = File.createTempFile("card", ".json").apply { deleteOnExit(); writeText("""{"id_number": "079090001234"}""") }
        System.setProperty("nfc.card.file", card.path)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val heard = mutableListOf<Any>()
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The three MRZ lines are given directly, so no scan screen and no camera are involved.
        RenrirexNFCSDK.builder().setSdkConfig(config)
            .setMrzLines("IDVNM0900012345079090001234<<5\n9001011M3001012VNM<<<<<<<<<<<8\nNGUYEN<<VAN<AN<<<<<<<<<<<<<<<")
            .setListener(object : RenrirexNFCListener {
                override fun onNfcReadError(errorType: NfcErrorType) {
                    heard += errorType
                }

                override fun onNfcReadSuccess(message: String) {
                    heard += message
                }
            }).build().startWithoutUI(caller)
        until { heard.isNotEmpty() }
        // single fails if the listener heard more than one callback, so an error heard before the
        // success also fails the test.
        assertTrue((heard.single() as String).contains("079090001234"))
    }

    /** A cached model of an older version is replaced by the listed one. */
    @Test
    fun modelOfTheNameIsDownloadedIntoTheCache() {
        // An older model file and matching preferences make the cache hold version 0.9.0 before
        // the manager starts.
        File(app.filesDir, "idcard-0.9.0").writeText("model idcard 0.9.0")
        PreferencesUtils.setCardModelName("idcard")
        PreferencesUtils.setCardModelVersion("0.9.0")
        RenrirexModelManager.init(app, config.baseURL, "idcard")
        // Passes only once the cache loads a file named for version 1.0.0; that file's content is
        // checked next.
        until { RenrirexCacheManager.loadModel(app)?.name == "idcard-1.0.0" }
        assertEquals("model idcard 1.0.0", RenrirexCacheManager.loadModel(app)?.readText())
    }

    @Test
    fun mrzScanPublishesTheCardAndCancelFails() {
        val mrz = File.createTempFile("mrz", ".txt").apply { deleteOnExit() }
        mrz.writeText("IDVNM1234567897079123456789<<7\n9001011M3001012VNM<<<<<<<<<<<8\nNGUYEN<<VAN<A<<<<<<<<<<<<<<<<<\n")
        System.setProperty("camera.image.text", mrz.path)
        System.setProperty("camera.image", picture(true))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val events = mutableListOf<KycEvent<*>>()
        // Unconfined runs the collection on the emitting thread. The collector is started before
        // the activity, so it is already listening when the scan publishes.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { EventBusUtils.events.collect { events += it } }
        val activity = Robolectric.buildActivity(MrzActivity::class.java).setup().get()
        until { events.isNotEmpty() }
        // Stopped before the asserts, so no later event changes the list.
        collector.cancel()
        assertEquals(KycEventName.MRZ_SUCCESS, events.single().name)
        val card = ((events.single().payload as MRZInfoResult).result as MRZInfoResult.Success).mrzInfo
        assertEquals("079123456789" to "NGUYEN", card.personalNumber to card.surname)
        // Back still ends with RESULT_OK; the failure travels in the status and data extras.
        activity.binding.btnBack.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("failed", shadowOf(activity).resultIntent.getStringExtra("status"))
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("data")!!.contains("MRZ_QR_FAILED"))
    }
}
