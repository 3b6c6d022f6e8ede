/*
 * Camera screen that reads a passport MRZ. It asks for the camera permission if needed, binds
 * CameraX to the activity lifecycle and runs a Scanner pipeline over the preview's bounds. On the
 * first result with a surname, it stops the camera and publishes an MRZ_SUCCESS KycEvent on the
 * event bus. Pressing back instead returns a serialized MRZ_QR_FAILED event to the caller and
 * closes the screen. cameraEngine and mrzAnalyzer are only assigned inside startScanner, so they
 * must not be read before it has run with the permission granted.
 */
package vn.selvobex.ekyc.mrz

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.kyc.util.PipelineCoroutine
import com.google.gson.Gson
import kotlinx.coroutines.launch
import scanning.Scanner
import timber.log.Timber
import vn.renrirex.ekyc.capture.base.BaseActivity
import vn.renrirex.ekyc.capture.databinding.ActivityMrzBinding
import vn.renrirex.ekyc.capture.fragment.mrz.MrzTextAnalyzer
import vn.renrirex.ekyc.internal_camera.CameraXEngine

class MrzActivity : BaseActivity<ActivityMrzBinding>(ActivityMrzBinding::inflate) {
    /**
     * This is lateinit and only assigned in startScanner, so reading it earlier, or after a
     * permission denial, throws.
     */
    lateinit var cameraEngine: CameraXEngine
    private var scanner: Scanner? = null
    internal lateinit var mrzAnalyzer: MrzTextAnalyzer

    override fun customizeViews() {
        binding.tvTitle.setTextColor(Color.WHITE)
        binding.tvInstruction.setTextColor(Color.WHITE)
    }

    override fun setupActions() {
        binding.btnBack.setOnClickListener {
            NfcFailed(ekycMetaData = MrzEkycMetaData(
                ekycModuleVersion = SharedPreferencesUtils.getEkycModuleVersion(),
            )).run {
                val eventData = KycEvent<Any>(KycEventName.MRZ_QR_FAILED, payload = this)
                val intent = Intent().apply {
                    putExtra("status", "failed")
                    putExtra("data", Gson().toJson(eventData))
                }
                // RESULT_OK is used even for a failure, so the caller has to check the "status"
                // extra and decode the JSON in "data".
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, which registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) startScanner() else {
            showToast("Camera permission is required")
            // On denial the activity closes without setting a result.
            finish()
        }
    }

    fun startScanner() {
        // The check is repeated here so a direct call without the permission does nothing.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        cameraEngine = CameraXEngine(applicationContext)
        // Observing the lifecycle lets the engine follow the activity's start, stop and destroy
        // events.
        lifecycle.addObserver(cameraEngine)

        // A null or empty surname is treated as a failed read. The scanner is not paused in that
        // case, so later frames keep arriving.
        val callback : (MRZInfo?, String) -> Unit = { mrz, rawText ->
            Timber.d("Scanner Callback, mrz: ${mrz?.surname}, rawText: $rawText")

            if (mrz?.surname.isNullOrEmpty()) {
                Timber.d("Scan Error of MRZ Info Object")
                MRZInfoResult.Error(Exception("Scan Error of MRZ Info Object"))
                    .let {
                        MRZInfoResult(it)
                    }
            } else {
                Timber.d("Handle Scan Result, setupNfc")
                MRZInfoResult.Success(mrz!!)
                    .let {
                        MRZInfoResult(it)
                    }.run {
                        // The scanner is paused, the camera unbound and the preview hidden before
                        // publishing, so later frames cannot produce another success event.
                        scanner?.pause()
                        cameraEngine.unbind()
                        binding.mrzPreview.visibility = View.GONE
                        EventBusUtils.publishEvent(
                            KycEvent(
                                KycEventName.MRZ_SUCCESS,
                                SharedPreferencesUtils.getCurrentRequestId(),
                                SharedPreferencesUtils.getAccessToken(),
                                SharedPreferencesUtils.getIpAddress(),
                                this,
                            )
                        )
                    }
            }
        }
        scanner = Scanner(callback)

        lifecycleScope.launch {
            val mrzPreview = binding.mrzPreview
            // The rectangle is taken from the preview's current layout bounds, which are all 0 if
            // the view has not been laid out yet.
            mrzAnalyzer = scanner!!.createPipeline(applicationContext, Rect(mrzPreview.left, mrzPreview.top, mrzPreview.right, mrzPreview.bottom))
            PipelineCoroutine(this@MrzActivity, 6).invoke(this)
        }
    }

    /**
     * The scanner is null if scanning never started. In that case there is no recognizer to close.
     */
    override fun onDestroy() { scanner?.let { it.recognizer.close() }; super.onDestroy() }
    override fun setupViews() {
        // Check camera permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            startScanner()
        }
    }
}
