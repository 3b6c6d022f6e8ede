package vn.selvobex.ekyc.mrz

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.kyc.util.PipelineCoroutine
import app.lanrotor.handlers.ViewClickListener
import app.ui.DispatchListener
import kotlinx.coroutines.launch
import timber.log.Timber
import vn.renrirex.ekyc.capture.base.BaseActivity
import vn.renrirex.ekyc.capture.databinding.ActivityMrzBinding
import vn.renrirex.ekyc.capture.fragment.mrz.MrzTextAnalyzer
import vn.renrirex.ekyc.internal_camera.CameraXEngine

/**
 * Scans an MRZ with the camera; the scanner only starts once camera permission is granted.
 */
class MrzActivity : BaseActivity<ActivityMrzBinding>(ActivityMrzBinding::inflate) {
    lateinit var cameraEngine: CameraXEngine
    internal lateinit var mrzAnalyzer: MrzTextAnalyzer

    override fun customizeViews() {
        binding.tvTitle.setTextColor(Color.WHITE)
        binding.tvInstruction.setTextColor(Color.WHITE)
    }

    override fun setupActions() {
        binding.btnBack.setOnClickListener(ViewClickListener(25, this))
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity is started. On denial the app's settings page opens.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        DispatchListener(0, this)
    )

    /**
     * Returns quietly without permission, so cameraEngine and mrzAnalyzer may stay uninitialized.
     */
    fun startScanner() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        cameraEngine = CameraXEngine(applicationContext)
        // Lets the camera engine follow this activity's lifecycle.
        lifecycle.addObserver(cameraEngine)

        mrzAnalyzer = MrzTextAnalyzer(
            onMrzDetected = { mrzText ->
                Timber.d("Handle Scan Result, rawText: $mrzText")
                // The caller receives result code 2001 with the text under "mrz_text".
                setResult(2001, Intent().putExtra("mrz_text", mrzText))
                finish()
            },
            onMrzProgress = { lines -> Timber.d("MRZ lines: $lines") },
        )

        // lifecycleScope cancels the camera start when the activity is destroyed.
        lifecycleScope.launch {
            PipelineCoroutine(this@MrzActivity, 6).invoke(this)
        }
    }

    /**
     * The analyzer exists only once permission was granted, so the recognizer is closed only if
     * one was created.
     */
    override fun onDestroy() { if (::mrzAnalyzer.isInitialized) mrzAnalyzer.release(); super.onDestroy() }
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
