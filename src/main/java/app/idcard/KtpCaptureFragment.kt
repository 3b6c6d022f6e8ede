package app.idcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.j
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.p0_2

import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse
import com.welsanex.sfvnlibrary.fragment.idcard.CameraType
import com.zenrador.ekyc.nfc.build_in.bouncycastle.jcajce.provider.digest.a_2
import com.lorberex.sfvn.R

import io.fotoapparat.view.CameraView

import java.io.File

import app.analytics.AnalyticsTracker3
import app.analytics.SelectorPairs

import app.common.BundleUtils

import app.kyc2.AppType

import app.samsung.BaseFragment2

import app.session.CameraErrorHandler
import app.session.SwitchLambda

import ktp.photo.FunctionObserver

import capture.CameraController
import capture.ControllerTask
import configuration.CaptureConfig
import lens.LensChoice
import logging.CameraLogger
import operation.CameraOperation
import parameter.BandingChoice
import parameter.FitMode
import parameter.FlashChoice
import parameter.FocusChoice
import selector.FixedSelector
import selector.SizeChoice

/**
 * 基于第三方 Camera 库 (io.fotoapparat) 构建的 全屏/半屏 拍摄类
 */
class KtpCaptureFragment : BaseFragment2(), FragmentResultListener {
    lateinit var cameraView: CameraView
    var uploadStarted: Boolean = false

    /**
     * Only results under "requestPhotoRejected" from child fragments are handled. Both the event
     * name and the reason id depend on the first entry of response_code.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (requestKey.equals("requestPhotoRejected")) {
            val isUseTaken = bundle.getBoolean("resultPositive")
            val isTakeAgain = bundle.getBoolean("resultNegative")
            // If both flags are true, the use-taken branch wins and the take-again branch is
            // skipped.
            if (isUseTaken) {
                // A null or empty response_code list, or a code outside 1, 2, 3, 7 and 8, gives an
                // empty event name.
                val evenName = when (squidResponse?.response_code?.firstOrNull()) {
                    1 -> {
                        a_2.k(eventPrefix, "_click_popup_old_card_retake")
                    }

                    2 -> {
                        a_2.k(eventPrefix, "_click_popup_unclear_retake")
                    }

                    3 -> {
                        a_2.k(eventPrefix, "_click_popup_screenshot_retake")
                    }

                    7 -> {
                        a_2.k(eventPrefix, "_click_popup_wrongside_retake")
                    }

                    8 -> {
                        a_2.k(eventPrefix, "_click_popup_mrz_unclear_retake")
                    }

                    else -> ""
                }
                // The event id joins product, reason and source codes. For example, product 1007,
                // code 2 and source 003 give "1007.105.003". An unmapped code leaves an empty
                // middle part, as in "1007..003".
                val reasonId = when (squidResponse?.response_code?.firstOrNull()) {
                    1 -> "104"
                    2 -> "105"
                    3 -> "107"
                    7 -> "109"
                    8 -> "110"
                    else -> ""
                }
                a_2.w(
                    "event_id",
                    "${productCode}.${reasonId}.$sourceCode",
                    evenName
                )
                // Only the use-taken branch counts toward rejectionCount.
                rejectionCount += 1
            } else if (isTakeAgain) {
                val eventName = when (squidResponse?.response_code?.firstOrNull()) {
                    2 -> {
                        a_2.k(eventPrefix, "_click_popup_unclear_use_taken")
                    }

                    3 -> {
                        a_2.k(eventPrefix, "_click_popup_screenshot_use_taken")
                    }

                    else -> ""
                }
                // Only codes 2 and 3 have reason ids in this branch (106 and 108). Any other code
                // sends an empty reason.
                val reasonId = when (squidResponse?.response_code?.firstOrNull()) {
                    2 -> "106"
                    3 -> "108"
                    else -> ""
                }
                a_2.w("event_id", "${productCode}.${reasonId}.$sourceCode", eventName)
                // Posted with a 200 ms delay instead of run inline.
                handler.postDelayed(p0_2(22, this), 200)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val cameraType = cameraType
        val idcardLayoutId = cameraType.layoutId
        return inflater.inflate(idcardLayoutId, container, false)
    }

    override fun onStart() {
        super.onStart()

        a_2.w(
            "event_id",
            a_2.l(productCode, ".000.", sourceCode),
            eventPrefix
        )
        // captureController stays null until onViewCreated assigns it, so start and stop are
        // no-ops before that.
        val controller = captureController
        if (controller != null) {
            controller.logger.recordCall()
            controller.executor.execute(CameraOperation(ControllerTask(controller, 0)))
        }
    }

    override fun onStop() {
        super.onStop()
        val controller = captureController
        if (controller != null) {
            controller.logger.recordCall()
            val executor = controller.executor
            val pendingTasks = executor.pendingTasks
            // cancel the tasks that are still running before the stop operation is queued
            pendingTasks.filter { !it.isCancelled && !it.isDone }.forEach { it.cancel(true) }
            pendingTasks.clear()
            executor.execute(CameraOperation(ControllerTask(controller, 1)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself, not viewLifecycleOwner, is the lifecycle owner for this listener.
        childFragmentManager.setFragmentResultListener("requestPhotoRejected", this, this)
        kycActivity()?.toolbar?.setNavigationOnClickListener(FragmentClickListener(this, 0))
        cameraView = view.findViewById(R.id.camera_view)
        // Only KTP gets the front-side title. KTP_BACK and SELFIE both show the back-side title.
        this.view?.findViewById<TextView>(R.id.tv_ktp_desc)?.text =
            if (cameraType == CameraType.KTP) getString(R.string.take_idcard_frontside_title) else getString(
                R.string.take_idcard_backside_title
            )

        val sizeSelector = j(
            8,
            arrayOf(
                SelectorPairs.of(SizeChoice.LARGEST, SizeChoice.WIDE),
                SelectorPairs.of(SizeChoice.LARGEST, SizeChoice.STANDARD)
            )
        )
        val focusSelector = j(
            8,
            arrayOf(
                FixedSelector(1, FocusChoice.CONTINUOUS),
                FixedSelector(1, FocusChoice.AUTO),
                FixedSelector(1, FocusChoice.FIXED)
            )
        )
        // Flash is always disabled.
        val flashSelector = FixedSelector(1, FlashChoice.DISABLED)
        val bandingSelector = j(
            8,
            arrayOf(
                FixedSelector(1, BandingChoice.AUTO),
                FixedSelector(1, BandingChoice.HZ_50),
                FixedSelector(1, BandingChoice.HZ_60),
                FixedSelector(1, BandingChoice.NONE)
            )
        )
        val jpegQualitySelector = FixedSelector(1, jpegQuality)
        val captureConfig = CaptureConfig(
            flashSelector,
            focusSelector,
            jpegQualitySelector,
            sizeSelector,
            bandingSelector,
            SwitchLambda(8, this),
            24
        )
        val hostActivity = requireActivity()
        // The centerInside flag picks both the fit mode and the lens: center-inside uses the front
        // lens, otherwise the back lens.
        val fitMode = if (cameraType.centerInside) FitMode.CenterInside else FitMode.CenterCrop
        val lensSelector = if (cameraType.centerInside) {
            FixedSelector(1, LensChoice.FRONT)
        } else {
            FixedSelector(1, LensChoice.BACK)
        }
        val cameraLogger = CameraLogger(5)

        // A new controller replaces any previous one each time the view is created.
        captureController = CameraController(
            hostActivity,
            cameraView,
            lensSelector,
            fitMode,
            captureConfig,
            CameraErrorHandler(3),
            cameraLogger
        )

        view.findViewById<View>(R.id.cwac_cam2_picture)
            ?.setOnClickListener(FragmentClickListener(this, 1))
    }

    override fun onBackPressed(): Boolean {
        val eventName = a_2.k(eventPrefix, "_click_back")
        // With product 1007 and source 003, this gives "1007.101.003".
        val eventId = a_2.l(productCode, ".101.", sourceCode)
        AnalyticsTracker3.track(eventName, mapOf("event_id" to eventId))
        kycActivity()?.onBackPressedDispatcher?.onBackPressed()
        // Returns true after dispatching the back press itself.
        return true
    }

    override fun setTitle(txtTitle: TextView): Boolean {
        txtTitle.text = getString(R.string.take_idcard_header)
        return true
    }

    val cameraType: CameraType by lazy {
        // A missing argument falls back to KTP. A stored value of another type throws
        // ClassCastException instead of falling back.
        arguments?.getSerializable("cameraType") as CameraType? ?: CameraType.KTP
    }

    val eventPrefix: String by lazy {
        when (cameraType) {
            // KTP and KTP_BACK share the "Idcard" prefix, so front and back events differ only in
            // their suffixes.
            CameraType.KTP -> "Idcard"
            CameraType.KTP_BACK -> "Idcard"
            CameraType.SELFIE -> "Selfie"
        }
    }

    private val sourceCode: String
        get() = when (appType) {
            // Only SF_APP maps to "003". Every other app type maps to "004".
            AppType.SF_APP -> "003"
            else -> "004"
        }

    private val productCode: String
        get() = when (isSquidProduct_Lazy) {
            // "1007" only when the isSquidProduct argument is true. A missing argument gives
            // "1008".
            true -> "1007"
            false -> "1008"
        }

    var rejectionCount = 0
    var photoFile: File? = null
    var squidResponse: SquidRefCheckResponse? = null

    fun returnResult(photoFile: File, squidResponse: SquidRefCheckResponse) {
        val manager = parentFragmentManager
        val type = cameraType
        val resultKey = type.resultKey

        val outputMap = BundleUtils.of(
            "result" to squidResponse,
            "file" to photoFile
        )

        // The result is set before the P() call, so it is delivered even if that call throws.
        manager.setFragmentResult(resultKey, outputMap)
        try {
            parentFragmentManager.P()
        } catch (e: Exception) {

        }
    }

    val viewModel by lazy {
        ViewModelProvider(this)
            .get(IdCardViewModel::class.java)
    }

    val appId by lazy {
        // Missing arguments give an empty appId.
        arguments?.getString("appId") ?: ""
    }

    val allowOverwrite by lazy {
        arguments?.getBoolean("allowOverwrite") ?: false
    }

    val isSquidProduct_Lazy by lazy {
        arguments?.getBoolean("isSquidProduct") ?: false
    }

    val extraProvider by lazy {
        arguments?.getSerializable("extraProvider")
    }

    val pollIntervalMs = 2000
    val jpegQuality = 90

    companion object {
        private fun submitPhoto(
            fragment: KtpCaptureFragment,
            photoFile: File
        ) {

            // Set before the request starts, so it is already true while the upload is in flight.
            fragment.uploadStarted = true
            val appId: String = fragment.appId
            // allowOverwrite is passed on as the crop flag.
            val crop: Boolean? = fragment.allowOverwrite
            val type: DocumentType =
                when (fragment.cameraType) {

                CameraType.KTP -> {
                    DocumentType.KtpFront
                }
                CameraType.KTP_BACK -> {
                    DocumentType.KtpBack
                }
                CameraType.SELFIE -> {
                    DocumentType.Selfie
                }
            }
            // Each call cancels any earlier presign call in the view model. Observation stops when
            // the view is destroyed.
            fragment.viewModel
                .presignedToSquid(appId, type, photoFile, crop)
                .observe(fragment.viewLifecycleOwner, FunctionObserver(IdCardResultObserver(fragment, type, photoFile, 1), 7))
        }
    }

    var hasCaptured: Boolean = false
    private var captureController: CameraController? = null
}
