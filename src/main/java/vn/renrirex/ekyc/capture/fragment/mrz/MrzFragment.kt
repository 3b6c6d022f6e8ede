/*
 * Shows a back-camera preview, runs MrzTextAnalyzer on its frames, hands the first accepted MRZ
 * text to a fragment result and then pops itself off the back stack. setupViews starts the
 * permission check. Once permission is granted, setupCamera creates the CameraXEngine, makes it
 * observe the view lifecycle and builds the analyzer, and only then does startCamera bind the
 * camera and attach that analyzer inside a coroutine. If permission is denied, the user is sent to
 * the app's system settings page. Back navigation goes to the host activity's NFC screen instead
 * of popping.
 */
package vn.renrirex.ekyc.capture.fragment.mrz

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.capture.databinding.ActivityMrzBinding
import vn.renrirex.ekyc.capture.fragment.BaseFragment
import vn.renrirex.ekyc.core.camera.CameraConfig
import vn.renrirex.ekyc.core.camera.CameraSelectorSpec
import vn.renrirex.ekyc.core.camera.PreviewSurfaceProvider
import vn.renrirex.ekyc.core.camera.TargetAspectRatio
import vn.renrirex.ekyc.internal_camera.CameraXEngine

internal class MrzFragment :
    BaseFragment<ActivityMrzBinding>(ActivityMrzBinding::inflate) {
    /**
     * cameraEngine and mrzAnalyzer are assigned only in setupCamera after the permission check
     * passes, so startCamera relies on setupCamera having run first.
     */
    private lateinit var cameraEngine: CameraXEngine
    private lateinit var mrzAnalyzer: MrzTextAnalyzer
    /**
     * Set once a result has been delivered, and reset whenever a new analyzer is built, so each
     * analyzer reports at most one result.
     */
    private var mrzHandled = false

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                setupCamera()
            } else {
                // On denial no camera is set up; the user lands on this app's details page in
                // system settings to grant camera access by hand.
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }
                startActivity(intent)
            }
        }

    /**
     * Detections can keep arriving from frames already in flight. Only the first one is handled;
     * later ones, and any arriving once the fragment is no longer added, are ignored.
     */
    private fun handleMrzSuccess(mrzLine: String) {
        if (!isAdded || mrzHandled) {
            return
        }
        mrzHandled = true

        // The result reaches any listener registered for REQUEST_KEY_MRZ on the parent fragment
        // manager, with the whole matched text block under BUNDLE_KEY_MRZ_RESULT.
        setFragmentResult(REQUEST_KEY_MRZ, bundleOf(BUNDLE_KEY_MRZ_RESULT to mrzLine))
        parentFragmentManager.popBackStack()
    }

    private fun requestCameraPermissionIfNeeded() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            setupCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun setupCamera() {
        // This is checked again because the method is also reached from the launcher callback, and
        // no engine is created without camera access.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        cameraEngine = CameraXEngine(requireContext())
        // The engine observes the view lifecycle, not the fragment's, so it follows the lifetime
        // of the preview view.
        viewLifecycleOwner.lifecycle.addObserver(cameraEngine)

        // The analyzer must exist before startCamera, whose coroutine passes it to
        // setImageAnalyzer.
        setupMrzAnalyzer()
        startCamera()
    }

    private fun setupMrzAnalyzer() {
        mrzHandled = false
        mrzAnalyzer =
            MrzTextAnalyzer(
                onMrzDetected = { mrzLine ->
                    handleMrzSuccess(mrzLine)
                },
                onMrzProgress = { linesFound ->
                    android.util.Log.d("MRZ_DETECTION", linesFound.toString())
                },
            )
    }

    private fun startCamera() {
        // Binding runs in a coroutine on the fragment's lifecycleScope. A failure is logged and
        // shown as a toast instead of propagating.
        lifecycleScope.launch {
            try {
                val config =
                    CameraConfig(
                        camera = CameraSelectorSpec.BACK,
                        targetAspectRatio = TargetAspectRatio.RATIO_4_3,
                    )

                val previewProvider =
                    PreviewSurfaceProvider {
                        binding.previewView
                    }

                cameraEngine.bind(
                    lifecycleOwner = viewLifecycleOwner,
                    previewProvider = previewProvider,
                    config = config,
                )

                // The analyzer is attached only after bind returns, so a failed bind means no
                // frames are analyzed.
                cameraEngine.setImageAnalyzer(mrzAnalyzer)
            } catch (e: Exception) {
                Log.e("MrzActivity", "Failed to start camera", e)
                Toast
                    .makeText(
                        requireContext(),
                        "Failed to start camera",
                        Toast.LENGTH_SHORT,
                    ).show()
            }
        }
    }

    override fun customizeViews() {
        // Customizable: Title and instruction text colors
        binding.tvTitle.setTextColor(android.graphics.Color.WHITE)
        binding.tvInstruction.setTextColor(android.graphics.Color.WHITE)
    }

    /**
     * If the host is not an SDKHostActivity, the safe cast yields null and back does nothing.
     */
    override fun onBackPressed() {
        // Go back to NFC instruction page
        (activity as? SDKHostActivity)?.navigateToNfcFragment()
    }

    override fun onNavigateBack() {
        onBackPressed()
    }

    override fun setupActions() {
        // The on-screen back button, onNavigateBack and the system back all share the same NFC
        // navigation.
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun setupViews() {
        requestCameraPermissionIfNeeded()
    }

    companion object {
        const val REQUEST_KEY_MRZ = "mrz_request_key"
        const val BUNDLE_KEY_MRZ_RESULT = "mrz_result"
    }
}
