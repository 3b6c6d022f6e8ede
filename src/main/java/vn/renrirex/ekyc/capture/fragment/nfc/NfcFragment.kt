/*
 * Reads a card's chip through NfcSdk, seeded with the MRZ lines given to newInstance. Outcomes go
 * two ways. The process-wide listener in NFCListenerManager receives the success data and the
 * error types. The host receives fragment results under three request keys: success, back to the
 * MRZ scan, and NFC not supported. The NfcSdk is built on the first start tap, kept in nfcSdk for
 * later taps and intents, and dropped when the view is destroyed. A separate tap fetches the NFC
 * location from CaptureSDK and shows it in a snackbar fragment.
 */
package vn.renrirex.ekyc.capture.fragment.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import nfcreader.NfcReaderListener
import nfcreader.NfcReaderStrategy2
import vn.renrirex.ekyc.capture.CaptureSDK
import vn.renrirex.ekyc.capture.databinding.ActivityNfcBinding
import vn.renrirex.ekyc.capture.fragment.BaseFragment
import vn.renrirex.ekyc.capture.fragment.sub.SnackbarFragment
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.callback.NFCListenerManager
import vn.renrirex.ekyc.core.nfc.NfcSdk
import vn.renrirex.ekyc.core.nfc.result.NfcErrorType
import vn.renrirex.ekyc.core.nfc.result.NfcResult

/**
 * NFC step of the MRZ/NFC flow: reads the chip with the MRZ scanned before and reports the outcome
 * to the host through fragment results.
 */
class NfcFragment : BaseFragment<ActivityNfcBinding>(ActivityNfcBinding::inflate) {

    /**
     * Null until the first start tap and again after onDestroyView. While it is non-null, a start
     * tap only triggers another read.
     */
    private var nfcSdk: NfcSdk? = null

    /**
     * Intents that arrive while nfcSdk is null, before the first tap or after the view is gone,
     * are dropped.
     */
    fun onNewIntent(intent: Intent) {
        nfcSdk?.onNewIntent(intent)
    }

    override fun setupViews() {
        // Without an NFC adapter the not-supported result is sent, but setup does not stop here.
        // The buttons are still wired in setupActions.
        if (NfcAdapter.getDefaultAdapter(requireContext()) == null) {
            setFragmentResult(REQUEST_KEY_NFC_NOT_SUPPORTED, bundleOf(BUNDLE_KEY_NFC_NOT_SUPPORTED to true))
        }
    }

    override fun setupActions() {
        binding.btnClose.setOnClickListener { onNavigateBack() }
        binding.btnStartVerifying.setOnClickListener { startReading() }
        binding.tvNfcLocation.setOnClickListener { showNfcLocation() }
    }

    private fun startReading() {
        // Reusing the existing reader means a repeat tap neither builds a second NfcSdk nor starts
        // a second collector on nfcResult.
        if (nfcSdk != null) {
            nfcSdk?.readCard()
            return
        }
        // If the argument is missing, it becomes an empty string, and that empty string is still
        // passed to init.
        val mrzLines = arguments?.getString(KEY_MRZ_LINES).orEmpty()
        val sdk = NfcSdk(NfcReaderStrategy2(requireActivity(), object : NfcReaderListener {
            override fun onReadingCancelled() {
                // A cancelled read only reports USER_EXIT to the listener. No fragment result is
                // set, so the screen stays open.
                NFCListenerManager.getListener()?.onNfcReadError(NfcErrorType.USER_EXIT)
            }

            override fun onWrongCccdId() {
                // Unlike a cancel, this reports the error and also sends the same back-to-MRZ
                // result as onBackPressed.
                NFCListenerManager.getListener()?.onNfcReadError(NfcErrorType.WRONG_CCCDID)
                setFragmentResult(REQUEST_KEY_NFC_TO_MRZ, bundleOf(BUNDLE_KEY_GO_TO_MRZ to true))
            }
        }))
        // The SDK is initialised before it is stored and attached, so a tap that arrives later
        // finds a ready reader.
        sdk.init(mrzLines)
        nfcSdk = sdk
        sdk.attachTo(viewLifecycleOwner)
        // The collector runs in the view's lifecycle scope, so it is cancelled with the view,
        // matching nfcSdk being cleared in onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            // Available starts readCard with no extra tap. A CANNOT_OPEN_DEVICE failure is
            // reported as CARD_LOST_CONNECTION, and every other failure type passes through
            // unchanged. States not listed here are ignored.
            sdk.nfcResult.collect { result ->
                when (result) {
                    is NfcResult.Available -> sdk.readCard()
                    is NfcResult.Success -> {
                        NFCListenerManager.getListener()?.onNfcReadSuccess(result.data)
                        // The listener is cleared only after success, so failures before that
                        // still reach it on the next attempt.
                        NFCListenerManager.clearListener()
                        setFragmentResult(REQUEST_KEY_NFC, bundleOf(BUNDLE_KEY_NFC_SUCCESS to true))
                    }
                    is NfcResult.Failure -> NFCListenerManager.getListener()?.onNfcReadError(
                        if (result.error == NfcErrorType.CANNOT_OPEN_DEVICE) NfcErrorType.CARD_LOST_CONNECTION else result.error
                    )
                    else -> {}
                }
            }
        }
    }

    private fun showNfcLocation() {
        // Runs in the fragment's scope, not the view's, so the request can finish after the view
        // is gone. That is why isAdded is checked before parentFragmentManager is used.
        lifecycleScope.launch {
            val location = try {
                CaptureSDK.getNFCLocation()
            } catch (e: Exception) {
                Log.e("NfcFragment", "getNFCLocation failed", e)
                null
            }
            if (!isAdded) return@launch
            SnackbarFragment.showOnce(
                parentFragmentManager,
                CaptureSDK.sdkConfig.sdkUI,
                location?.error?.code ?: 0,
                location?.data?.image.orEmpty()
            )
        }
    }

    override fun onBackPressed() {
        // Back returns to the MRZ scan, which clears the MRZ read before.
        setFragmentResult(REQUEST_KEY_NFC_TO_MRZ, bundleOf(BUNDLE_KEY_GO_TO_MRZ to true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference makes the next view build a fresh NfcSdk, bound to its own
        // lifecycle, on its first tap.
        nfcSdk = null
    }

    /**
     * The host listens on the REQUEST_KEY values. Each result bundle carries a single true flag
     * under the matching BUNDLE_KEY.
     */
    companion object {
        private const val KEY_MRZ_LINES = "mrz_lines"
        const val REQUEST_KEY_NFC = "nfc_request_key"
        const val BUNDLE_KEY_NFC_SUCCESS = "nfc_success"
        const val REQUEST_KEY_NFC_TO_MRZ = "nfc_to_mrz_request_key"
        const val BUNDLE_KEY_GO_TO_MRZ = "go_to_mrz"
        const val REQUEST_KEY_NFC_NOT_SUPPORTED = "nfc_not_supported_request_key"
        const val BUNDLE_KEY_NFC_NOT_SUPPORTED = "nfc_not_supported"

        /**
         * The MRZ lines travel in the arguments bundle, so they survive re-creation of the
         * fragment.
         */
        fun newInstance(mrzLines: String) = NfcFragment().apply {
            arguments = bundleOf(KEY_MRZ_LINES to mrzLines)
        }
    }
}
