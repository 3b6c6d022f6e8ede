/*
 * Screen asking the user to switch NFC on. It shows a header image chosen by app type and a button
 * that opens the system NFC settings. Whenever it resumes with NFC enabled, it posts RESULT_OK
 * under the caller's request key and pops itself off the back stack. Showing the screen and
 * pressing back are logged with event ids whose suffix depends on the app type.
 */
package app.nfc

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsTracker3
import app.kyc2.AppType
import app.samsung.BaseFragment2
import app.ui.util.ImageLoader
import com.lorberex.sfvn.R

class NfcNeedEnableFragment : BaseFragment2() {
    /**
     * Read lazily so the arguments set by newInstance are attached before the first access.
     */
    private val requestKey by lazy {
        requireArguments().getString("ARG_REQUEST_KEY", "")
    }

    /**
     * Kept as a field so viewBinding resolves through it; the binding is valid only while the view
     * exists.
     */
    private val bindingDelegate = NfcNeedEnableBindingDelegate(this)
    private val viewBinding by bindingDelegate

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nfc_need_enable, container, false)
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.text = getString(R.string.nfc_guideline_android_header_dt)
        return true
    }

    override fun onBackPressed(): Boolean {
        // SF_APP gives suffix 003 and every other type gives 004, for example 1010.101.003.
        val suffix = if (appType == AppType.SF_APP) "003" else "004"
        val eventId = "1010.101.$suffix"
        AnalyticsTracker3.track("nfc_enable_guideline_click_back",
            mapOf("event_id" to eventId))
        // Returning true tells the caller the back press was handled here, after the activity
        // dispatcher has already acted on it.
        hostActivity?.onBackPressedDispatcher?.onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when the user returns from the settings screen, so this check catches
        // NFC being switched on there.
        val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        // NFC was switched on: report the result to the caller and close this screen
        if (nfcAdapter != null && nfcAdapter.isEnabled) {
            parentFragmentManager.setFragmentResult(requestKey, Bundle().apply { putInt("RESULT_CODE_KEY", Activity.RESULT_OK) })
            parentFragmentManager.popBackStack()
        }
    }

    override fun onStart() {
        super.onStart()
        val suffix = if (appType == AppType.SF_APP) "003" else "004"
        val eventId = "1010.000.$suffix"
        AnalyticsTracker3.track("nfc_enable_guideline", mapOf("event_id" to eventId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostActivity?.toolbar?.setNavigationOnClickListener { onBackPressed() }
        // This when must be exhaustive, so each AppType needs a header image.
        val imageUrl = when (appType) {
            AppType.SF_APP -> "sf_nfc/header_nfc_activate.png"
            AppType.MWG_SDK -> "sf_nfc/header_mwg_nfc_activate.png"
        }
        ImageLoader.loadImage(viewBinding.ivImage, imageUrl)
        viewBinding.btnSettings.setOnClickListener { startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) }
    }

    companion object {
        fun newInstance(requestKey: String, appType: AppType): NfcNeedEnableFragment {
            val fragment = NfcNeedEnableFragment()
            val bundle = Bundle()
            bundle.putString("ARG_REQUEST_KEY", requestKey)
            // The app type is stored by enum name; the request key set above is the key the result
            // is posted under in onResume.
            bundle.putString("argAppType", appType.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
