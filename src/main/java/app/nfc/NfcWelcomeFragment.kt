/*
 * Shows the guide for reading an ID card's NFC chip and drives the read through RenrirexNFCSDK.
 * View setup builds the SDK once, loads the guide animation and the step images for the current
 * app type, and wires the click listeners and the view model's state. onResume and onPause turn
 * the adapter's reader mode on and off with readerCallback as the tag callback. startNfc and
 * resetNfc disable and re-enable the start button around a read. Back navigation goes through a
 * confirmation dialog, and its answer comes back in onFragmentResult as analytics events and, in
 * one workflow, a result for the parent.
 */
package app.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentResultListener

import com.welsanex.sfvnlibrary.bean.WorkflowType
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentNfcWelcomeBinding

import app.analytics.AnalyticsTracker
import app.delegate.TaggedDelegate
import app.factory.ServiceFactory
import ktp.photo.FunctionObserver
import app.kyc2.AppType
import app.kyc2.KycBaseActivity
import app.kyc.util.PipelineCoroutine
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import kotlinx.coroutines.coroutineScope
import app.liveness.LivenessLandingFragment
import app.media.FactoryHelper
import app.samsung.BaseFragment2
import app.session.SwitchLambda
import app.ui.util.ImageLoader

import app.analytics.AnalyticsTracker3

import vn.renrirex.ekyc.core.RenrirexSDKConfig
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.kalapasdk.RenrirexNFCSDK

import java.util.Locale

class NfcWelcomeFragment : BaseFragment2(), FragmentResultListener {

    companion object {
        @JvmField
        val pool = FactoryHelper(21)
    }

    /**
     * Last part of every analytics event id sent here: "003" for SF_APP and "004" for any other
     * app type, so the back-click id becomes "1009.101.003" in the SF app.
     */
    val eventIdSuffix: String
        get() = if (appType == AppType.SF_APP) { "003" } else { "004" }

    /**
     * Each lazy property here runs its NfcArgumentProvider kind once, on first access, and keeps
     * that value. Uses cast the results (mrzLines to String, nfcAdapter to NfcAdapter,
     * workflowType to WorkflowType), so a wrong type throws ClassCastException at the cast.
     */
    val argsProvider by lazy(NfcArgumentProvider(this, 0))
    private val mrzLines by lazy(NfcArgumentProvider(this, 1))
    val nfcHelper by lazy(NfcArgumentProvider(this, 2))
    private val nfcAdapter by lazy(NfcArgumentProvider(this, 3))
    @JvmField
    var nfcStateListener: LivenessLandingFragment? = null
    @JvmField
    var nfcReaderActive = false
    private val readerCallback = NfcTagCallback(this)
    private val viewBindingProperty = NfcWelcomeBindingDelegate(this)
    val viewBinding: FragmentNfcWelcomeBinding by viewBindingProperty
    val viewModel by lazy(NfcArgumentProvider(this, 4))
    val workflowType by lazy(NfcArgumentProvider(this, 5))
    /**
     * Null until onViewCreated builds it, then kept for the fragment's lifetime, so a recreated
     * view reuses the same SDK.
     */
    private var renrirexSdk: RenrirexNFCSDK? = null

    val guidelineUrl: String
        get() {
            // Only two app types are mapped by ordinal, 0 to the standard guide and 1 to the mwg
            // one; any other ordinal throws NoWhenBranchMatchedException.
            val str: String = when (appType.ordinal) {
                0 -> "sf_nfc/spot_nfc_guideline.lottie"
                1 -> "sf_nfc/spot_mwg_nfc_guideline.lottie"
                else -> throw NoWhenBranchMatchedException()
            }
            // Absolute http or https paths pass through unchanged, while relative ones, as both
            // mapped paths are, get the fixed CDN base put in front of them.
            return if (str.startsWith("http:") || str.startsWith("https:"))
                str
            else
                "https://cdn.example/application/static/day/normal/$str"
        }

    fun handleNewIntent(intent: Intent?) {
        // A null intent is ignored, and nothing happens before onViewCreated has created the SDK.
        if (intent != null) renrirexSdk?.onNewIntent(intent)
    }

    /**
     * A tag from reader mode goes to the SDK like a dispatched NFC intent.
     */
    fun onTagDiscovered(intent: Intent) = handleNewIntent(intent)

    val nfcSdk: RenrirexNFCSDK
        get() = renrirexSdk!!

    fun getKycActivity(): KycBaseActivity? = hostActivity

    fun getWorkflow(): WorkflowType = workflowType as WorkflowType

    /**
     * A new read starts: its result counts again, and the start button waits for it.
     */
    fun startNfc() {
        nfcReaderActive = false
        viewBinding.btnOk.isEnabled = false
    }

    /**
     * Runs the SDK's reader (PipelineCoroutine kind 8) in the caller's coroutine.
     */
    suspend fun startNfcScan() = coroutineScope {
        PipelineCoroutine(this@NfcWelcomeFragment, 8).invoke(this)
    }

    /**
     * After a failed read or once the reader sheet is up, the start button works again.
     */
    fun resetNfc() {
        viewBinding.btnOk.isEnabled = true
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val b = bundle
        when (requestKey) {
            "requestExitConfirmation" -> {
                val positive = b.getBoolean("resultPositive", false)
                val negative = b.getBoolean("resultNegative", false)
                if (positive) {
                    AnalyticsTracker3.logEvent("nfc_verify_click_back_continue", mapOf("event_id" to "1009.103.$eventIdSuffix"))
                } else if (negative) {
                    AnalyticsTracker3.logEvent("nfc_verify_click_back_agree", mapOf("event_id" to "1009.104.$eventIdSuffix"))
                    // In the NfcMigrationUpdate workflow the parent gets result code 0 under
                    // REQUEST_KEY_VALIDATE_NFC_DONE first, and only then does the back navigation
                    // run.
                    if ((workflowType as WorkflowType) == WorkflowType.NfcMigrationUpdate) {
                        val outBundle = Bundle()
                        outBundle.putInt("RESULT_CODE_KEY", 0)
                        parentFragmentManager.setFragmentResult("REQUEST_KEY_VALIDATE_NFC_DONE", outBundle)
                    }
                    // Without a host activity the back navigation is skipped, although the result
                    // above has already been posted.
                    hostActivity?.let { activity ->
                        val dispatcher = activity.onBackPressedDispatcher
                        dispatcher?.onBackPressed()
                    }
                }
            }
            "REQUEST_KEY_READER_LOCATION" -> {
                // The reader-location and not-available answers only log a positive button press;
                // a false or missing flag logs nothing.
                val bool2 = b.getBoolean("resultPositive", false)
                if (bool2) {
                    AnalyticsTracker3.logEvent("nfc_verify_click_bs_model_guideline_ok", mapOf("event_id" to "1009.107.$eventIdSuffix"))
                }
            }
            "REQUEST_KEY_NOT_AVAILABLE" -> {
                val positive2 = b.getBoolean("resultPositive", false)
                if (positive2) {
                    AnalyticsTracker3.logEvent("nfc_verify_click_popup_not_available_ok", mapOf("event_id" to "1009.108.$eventIdSuffix"))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_nfc_welcome, container, false)
    }

    override fun onPause() {
        // Reader mode is bound to the resumed activity, so it is switched off here before the
        // pause continues and switched on again in onResume.
        val adapter = nfcAdapter as NfcAdapter
        val na = requireActivity()
        adapter.disableReaderMode(na)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // "presence" is the platform's reader presence-check delay key, so 5000 asks for 5000 ms
        // between checks that the tag is still in the field.
        val nfcReaderExtra = Bundle()
        nfcReaderExtra.putInt("presence", 5000)

        val adapter = nfcAdapter as NfcAdapter
        val activity = requireActivity()
        val address = readerCallback
        // Polls only NFC-A and NFC-B tags and skips the platform's NDEF probe, so the raw tag goes
        // straight to readerCallback.
        val readerFlags = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
                NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
        adapter.enableReaderMode(activity, address, readerFlags, nfcReaderExtra)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker3.logEvent("nfc_verify", mapOf("event_id" to "1009.000.$eventIdSuffix"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The enable-NFC key is registered on the parent manager. The three dialog keys use the
        // child manager, where onBackPressed shows the exit dialog. Binding to viewLifecycleOwner
        // drops all four listeners when the view is destroyed.
        parentFragmentManager.setFragmentResultListener("REQUEST_KEY_NEED_ENABLE_NFC", viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener("requestExitConfirmation", viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener("REQUEST_KEY_READER_LOCATION", viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener("REQUEST_KEY_NOT_AVAILABLE", viewLifecycleOwner, this)

        hostActivity?.let {
            it.getToolbar()?.setNavigationOnClickListener(NfcClickListener(this, 2))
        }

        val context = requireContext()
        val url = guidelineUrl
        // The cache key is the URL with a "url_" prefix, so each guide animation is cached under
        // its own key. Success goes to LottieResultCallback kind 0 and failure to kind 1.
        val cacheKey = "url_$url"
        val lottieTask =
            LottieCompositionFactory.fromUrl(context, url, cacheKey)
        lottieTask.addListener(LottieResultCallback(this, 0) as LottieListener<LottieComposition>)
        lottieTask.addFailureListener(LottieResultCallback(this, 1) as LottieListener<Throwable>)

        // Step images follow the same ordinal mapping as guidelineUrl, so an app type outside 0
        // and 1 throws here as well.
        when (appType.ordinal) {
            0 -> {
                ImageLoader.loadImage(
                    viewBinding.ivGuidelineImg1,
                    "sf_nfc/edu_nfc_step1_android.png"
                )
                ImageLoader.loadImage(
                    viewBinding.ivGuidelineImg2,
                    "sf_nfc/edu_nfc_step2_android.png"
                )
            }
            1 -> {
                ImageLoader.loadImage(
                    viewBinding.ivGuidelineImg1,
                    "sf_nfc/edu_mwg_nfc_step1_android.png"
                )
                ImageLoader.loadImage(
                    viewBinding.ivGuidelineImg2,
                    "sf_nfc/edu_mwg_nfc_step2_android.png"
                )
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

        // The null check builds the SDK only on the first view creation of this fragment.
        if (renrirexSdk == null) {
            val lang = Locale.getDefault()
            // Only a Vietnamese default locale, with ISO 639-2 code "vie", yields "vi"; every
            // other locale, for example French "fra", falls back to "en".
            var finalLang = if (lang.isO3Language.equals("vie", ignoreCase = true)) "vi" else "en"
            val renrirexConfig = RenrirexSDKConfig.Builder(requireContext())
                .withLanguage(finalLang)
                .build()

            // The MRZ lines lose their line breaks, so "ABC\nDEF" is passed on as "ABCDEF". The
            // SDK always gets the production base URL.
            val sdkBuilder = RenrirexNFCSDK.builder()
                .setSdkConfig(renrirexConfig)
                .setMrzLines((mrzLines as String).replace("\n", ""))
                .setListener(TaggedDelegate(25, this))
                .setBaseUrl(KLPConstant.Environment.PRODUCTION.baseURL)

            val builtRenrirexSdkBuilder = sdkBuilder.build()
            renrirexSdk = builtRenrirexSdkBuilder
        }

        // The reader-position text and the start button use NfcClickListener kinds 0 and 1; the
        // toolbar navigation set above uses kind 2.
        viewBinding.tvNfcReaderPosition.setOnClickListener(NfcClickListener(this, 0))
        viewBinding.btnOk.setOnClickListener(NfcClickListener(this, 1))

        (viewModel as NfcVerifyViewModel).viewState.observe(
            viewLifecycleOwner,
            FunctionObserver(
                SwitchLambda(9, this),
                2
            )
        )

    }

    override fun onBackPressed(): Boolean {

        // Logs the back click and the popup view, then shows the exit dialog, whose answer returns
        // through onFragmentResult under requestExitConfirmation.
        val eventId = "1009.101.$eventIdSuffix"
        AnalyticsTracker.logEvent("nfc_verify_click_back", mapOf("event_id" to eventId))

        AnalyticsTracker3.logEvent("nfc_verify_view_popup_go_back", mapOf("event_id" to "1009.005.$eventIdSuffix"))
        // Mask 68 sets 0x40 and 0x04, so the dialog can be cancelled and shows no image, while the
        // second button stays as the negative one.
        ServiceFactory.newAlertDialog(
            ServiceFactory(18), "requestExitConfirmation",
            getString(R.string.nfc_goback_bs_title), null,
            getString(R.string.nfc_goback_bs_text),
            getString(R.string.nfc_goback_bs_button_1),
            getString(R.string.nfc_goback_bs_button_2), 68
        ).show(childFragmentManager, "")

        return true
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.text = getString(R.string.nfc_guide_android_header_dt)
        return true
    }
}
