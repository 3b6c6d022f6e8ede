/*
 * Base for the SDK's view-binding screens. It keeps the binding from onCreateView to
 * onDestroyView. onViewCreated runs a fixed order: register the back handler, setupViews,
 * setupActions, observeData, pick stepGateway from the "txt" argument, apply the SDK theme in
 * processViews, then customizeViews. A back press goes to onNavigateBack, which hands
 * onBackPressed to the host activity's showEndEkyc.
 */
package vn.renrirex.ekyc.capture.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.SDKHostActivity
import vn.renrirex.ekyc.capture.extension.setBackgroundColorTintList
import vn.renrirex.ekyc.capture.extension.traverseViews
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.extension.toKLPLanguage
import vn.renrirex.ekyc.core.gateway.DefaultGateway

abstract class BaseFragment<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : Fragment() {

    /**
     * Only non-null between onCreateView and onDestroyView. Outside that window, each binding read
     * inflates a new detached layout, so changes made through it never reach the screen.
     */
    private var _binding: T? = null
    // Falls back to a fresh, unattached inflation when no view has been created yet
    val binding: T
        get() = _binding ?: bindingInflater.invoke(layoutInflater, null, false)

    private val TAG = this::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG,"onCreateView")
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    open fun observeData() {
    }

    lateinit var stepGateway: DefaultGateway

    /**
     * Enabled from creation and added under viewLifecycleOwner, so it only acts while this
     * fragment's view exists.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onNavigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        setupViews()
        setupActions()
        observeData()

        // Assigned after setupActions, so listeners set up there may use stepGateway only when
        // they run later, not while being set up.
        stepGateway = getGateway(arguments?.getString("txt"))

        processViews()
        customizeViews()
    }

    abstract fun setupActions()

    abstract fun setupViews()


    /**
     * "FRONT", "BACK", "PASSPORT" and "SELFIE" share captureGateway. A null or unknown step falls
     * back to defaultGateway.
     */
    private fun getGateway(step: String?): DefaultGateway = when (step) {
        "NFC" -> CaptureSDK.gatewayManager.nfcGateway
        "BACK" -> CaptureSDK.gatewayManager.captureGateway
        "FRONT" -> CaptureSDK.gatewayManager.captureGateway
        "CONFIRM" -> CaptureSDK.gatewayManager.confirmGateway
        "LIVENESS" -> CaptureSDK.gatewayManager.livenessGateway
        "QR_CODE" -> CaptureSDK.gatewayManager.qrScannerGateway
        "PASSPORT" -> CaptureSDK.gatewayManager.captureGateway
        "SELFIE" -> CaptureSDK.gatewayManager.captureGateway
        else -> CaptureSDK.gatewayManager.defaultGateway
    }

    /**
     * Runs after setupViews, so for AppCompat buttons and text views its theme colours replace
     * colours set there. customizeViews runs after it and gets the final word.
     */
    private fun processViews() {
        binding.root.setBackgroundColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.backgroundColor))
        
        //process sub views
        binding.root.traverseViews { view ->
            when (view) {
                is AppCompatButton -> {
                    view.apply {
                        setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.btnTextColor))
                        // The text is re-read and converted on each pass, so whatever setupViews
                        // put in a button is converted too. Views that are not AppCompatButton or
                        // AppCompatTextView are left untouched.
                        text = text.toString().toKLPLanguage()
                        setBackgroundColorTintList(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.mainColor))
                    }
                }

                is AppCompatTextView -> {
                    view.apply {
                        setTextColor(Color.parseColor(CaptureSDK.sdkConfig.sdkUI.textColor))
                        text = text.toString().toKLPLanguage()
                    }
                }
            }
        }
    }

    open fun customizeViews(){
    }

    open fun onNavigateBack() {
        // Guards against a back press delivered after the fragment has left its activity, where
        // requireActivity would throw.
        if (isAdded && activity != null) {
            (requireActivity() as SDKHostActivity).showEndEkyc {
                onBackPressed()
            }
        }
    }

    open fun onBackPressed() {
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed explicitly as well, so no stale callback stays on the dispatcher after the view
        // is gone.
        onBackPressedCallback.remove()
        _binding = null
    }
}
