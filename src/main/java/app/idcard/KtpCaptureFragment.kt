/*
 * Camera screen that photographs an ID card front, ID card back or selfie with Fotoapparat,
 * uploads the picture through IdCardViewModel and returns the file and check result to the parent
 * fragment. The camera type comes from the arguments. It selects the layout, lens, scale type,
 * event prefix and document type. onViewCreated builds the Fotoapparat controller, and onStart and
 * onStop start and stop it. Results under "requestPhotoRejected" on the child fragment manager
 * either count a retake or force-submit the last upload. Each analytics event_id is productCode, a
 * reason number and sourceCode joined by dots.
 */
package app.idcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider

import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse
import com.welsanex.sfvnlibrary.fragment.idcard.CameraType
import com.lorberex.sfvn.R

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.front
import io.fotoapparat.selector.auto
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.hz50
import io.fotoapparat.selector.hz60
import io.fotoapparat.selector.manualJpegQuality
import io.fotoapparat.selector.none
import io.fotoapparat.selector.off
import io.fotoapparat.selector.standardRatio
import io.fotoapparat.selector.wideRatio
import io.fotoapparat.view.CameraView

import java.io.File

import app.analytics.AnalyticsTracker3

import app.kyc2.AppType
import app.ui.util.SnackbarUtils

import app.samsung.BaseFragment2

import app.session.SwitchLambda

import ktp.photo.FunctionObserver


/**
 * 基于第三方 Camera 库 (io.fotoapparat) 构建的 全屏/半屏 拍摄类
 */
class KtpCaptureFragment : BaseFragment2(), FragmentResultListener {
    /**
     * Assigned in onViewCreated, so reading it earlier throws.
     */
    lateinit var cameraView: CameraView
    /**
     * Set to true by submitPhoto just before the upload request starts.
     */
    var uploadStarted: Boolean = false

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (requestKey.equals("requestPhotoRejected")) {
            val isUseTaken = bundle.getBoolean("resultPositive")
            val isTakeAgain = bundle.getBoolean("resultNegative")
            if (isUseTaken) {
                // Only the first element of response_code picks the event. A code outside 1, 2, 3,
                // 7 and 8 logs an empty event name.
                val evenName = when (squidResponse?.response_code?.firstOrNull()) {
                    1 -> {
                        eventPrefix + "_click_popup_old_card_retake"
                    }

                    2 -> {
                        eventPrefix + "_click_popup_unclear_retake"
                    }

                    3 -> {
                        eventPrefix + "_click_popup_screenshot_retake"
                    }

                    7 -> {
                        eventPrefix + "_click_popup_wrongside_retake"
                    }

                    8 -> {
                        eventPrefix + "_click_popup_mrz_unclear_retake"
                    }

                    else -> ""
                }
                // Example: a squid product in the SF app whose first code is 2 logs event_id
                // "1007.105.003".
                val reasonId = when (squidResponse?.response_code?.firstOrNull()) {
                    1 -> "104"
                    2 -> "105"
                    3 -> "107"
                    7 -> "109"
                    8 -> "110"
                    else -> ""
                }
                AnalyticsTracker3.logEvent(evenName, mapOf("event_id" to "${productCode}.${reasonId}.$sourceCode"))
                // Only this branch counts toward rejectionCount.
                rejectionCount += 1
            } else if (isTakeAgain) {
                val eventName = when (squidResponse?.response_code?.firstOrNull()) {
                    2 -> {
                        eventPrefix + "_click_popup_unclear_use_taken"
                    }

                    3 -> {
                        eventPrefix + "_click_popup_screenshot_use_taken"
                    }

                    else -> ""
                }
                val reasonId = when (squidResponse?.response_code?.firstOrNull()) {
                    2 -> "106"
                    3 -> "108"
                    else -> ""
                }
                AnalyticsTracker3.logEvent(eventName, mapOf("event_id" to "${productCode}.${reasonId}.$sourceCode"))
                // Runs 200 ms later on mainHandler. submitTakenPhoto does nothing if squidResponse
                // or lastPresignedUrl is still null.
                mainHandler.postDelayed({ submitTakenPhoto() }, 200)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val cameraType = cameraType
        // Each CameraType brings its own layout, which must contain camera_view and may contain
        // the shutter view cwac_cam2_picture.
        val idcardLayoutId = cameraType.layoutId
        return inflater.inflate(idcardLayoutId, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Logs the screen event with reason "000" each time the fragment starts, not only on first
        // display.
        AnalyticsTracker3.logEvent(eventPrefix, mapOf("event_id" to productCode + ".000." + sourceCode))
        // Null until onViewCreated has built the controller, so start and stop are skipped before
        // that.
        captureController?.start()
    }

    override fun onStop() {
        super.onStop()
        captureController?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this as lifecycle owner means results are delivered only while the fragment is
        // at least started.
        childFragmentManager.setFragmentResultListener("requestPhotoRejected", this, this)
        hostActivity?.toolbar?.setNavigationOnClickListener(TakePhotoClickListener(this, 0))
        cameraView = view.findViewById<CameraView>(R.id.camera_view)!!
        // Only KTP gets the front-side title; KTP_BACK and SELFIE both show the back-side title.
        this.view?.findViewById<TextView>(R.id.tv_ktp_desc)?.text =
            if (cameraType == CameraType.KTP) getString(R.string.take_idcard_frontside_title) else getString(
                R.string.take_idcard_backside_title
            )

        // Prefers the widest ratio at its highest resolution and falls back to the standard ratio.
        val sizeSelector = firstAvailable(
            wideRatio(highestResolution()),
            standardRatio(highestResolution())
        )
        // Tries continuous picture focus, then autofocus, then fixed focus, taking the first that
        // the camera supports.
        val focusSelector = firstAvailable(
            continuousFocusPicture(),
            autoFocus(),
            fixed()
        )
        // Flash is always off, whatever the camera type.
        val flashSelector = off()
        val bandingSelector = firstAvailable(
            auto(),
            hz50(),
            hz60(),
            none()
        )
        val jpegQualitySelector = manualJpegQuality(jpegQuality)
        val captureConfig = CameraConfiguration(
            flashMode = flashSelector,
            focusMode = focusSelector,
            jpegQuality = jpegQualitySelector,
            antiBandingMode = bandingSelector,
            pictureResolution = sizeSelector,
            previewResolution = SwitchLambda(8, this) as (Iterable<io.fotoapparat.parameter.Resolution>) -> io.fotoapparat.parameter.Resolution?
        )
        val hostActivity = requireActivity()
        // The single centerInside flag chooses both the scale type and the lens: true gives
        // CenterInside with the front lens, false gives CenterCrop with the back lens.
        val fitMode = if (cameraType.centerInside) ScaleType.CenterInside else ScaleType.CenterCrop
        val lensSelector = if (cameraType.centerInside) {
            front()
        } else {
            back()
        }

        // Camera errors appear as a snackbar, with an empty text when the error has no message.
        captureController = Fotoapparat(
            hostActivity,
            cameraView,
            lensSelector,
            fitMode,
            captureConfig,
            { error -> SnackbarUtils.showMessage(this, error.message ?: "") }
        )

        view.findViewById<View>(R.id.cwac_cam2_picture)
            ?.setOnClickListener(TakePhotoClickListener(this, 1))
    }

    override fun onBackPressed(): Boolean {
        val eventName = eventPrefix + "_click_back"
        // Back press is logged with reason "101" and then passed to the activity's back
        // dispatcher.
        val eventId = productCode + ".101." + sourceCode
        AnalyticsTracker3.track(eventName, mapOf("event_id" to eventId))
        hostActivity?.onBackPressedDispatcher?.onBackPressed()
        return true
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.text = getString(R.string.take_idcard_header)
        return true
    }

    val cameraType: CameraType by lazy {
        // A missing argument falls back to KTP.
        arguments?.getSerializable("argCameraType") as CameraType? ?: CameraType.KTP
    }

    val eventPrefix: String by lazy {
        when (cameraType) {
            // Both ID card sides share the "Idcard" prefix, so their events differ only in the
            // parts after it.
            CameraType.KTP -> "Idcard"
            CameraType.KTP_BACK -> "Idcard"
            CameraType.SELFIE -> "Selfie"
        }
    }

    /**
     * Computed again on every read, from appType.
     */
    val sourceCode: String
        get() = when (appType) {
            AppType.SF_APP -> "003"
            else -> "004"
        }

    val productCode: String
        get() = when (isSquidProduct_Lazy) {
            true -> "1007"
            false -> "1008"
        }

    /**
     * Counts retake choices made on the rejection dialog in this fragment instance.
     */
    var rejectionCount = 0
    var photoFile: File? = null
    var squidResponse: SquidRefCheckResponse? = null

    fun returnResult(photoFile: File, squidResponse: SquidRefCheckResponse) {
        val manager = parentFragmentManager
        val type = cameraType
        val resultKey = type.resultKey

        // The parent reads the check result under "result" and the photo under "file".
        val outputMap = bundleOf(
            "result" to squidResponse,
            "file" to photoFile
        )

        // The result is set before the pop so that it is already queued when the parent's listener
        // resumes. An exception from popBackStack is ignored.
        manager.setFragmentResult(resultKey, outputMap)
        try {
            parentFragmentManager.popBackStack()
        } catch (e: Exception) {

        }
    }

    val viewModel by lazy {
        // Scoped to this fragment, so the stored Call and lastPresignedUrl are lost when the
        // fragment is destroyed.
        ViewModelProvider(this)
            .get(IdCardViewModel::class.java)
    }

    val appId by lazy {
        arguments?.getString("argApplicationId") ?: ""
    }

    /**
     * Passed to the view model as the crop flag in both the normal and the forced submit.
     */
    val allowOverwrite by lazy {
        arguments?.getBoolean("allowOverwrite") ?: false
    }

    val isSquidProduct_Lazy by lazy {
        arguments?.getBoolean("isSquidProduct") ?: false
    }

    val extraProvider by lazy {
        arguments?.getSerializable("argMaxAttempt")
    }

    val pollIntervalMs = 2000
    val jpegQuality = 90

    /**
     * The captured picture (null when the camera gave none) is resized and cropped off the main
     * thread, then submitted.
     */
    fun executePhotoSave(photo: File, result: Any?) {
        // No picture: the progress indicator is hidden and hasCaptured is cleared.
        if (result == null) {
            hideProgress()
            hasCaptured = false
            return
        }
        // pollIntervalMs, jpegQuality and the camera type's needCrop go to the resize task
        // together with the photo.
        ImageResizeTask(this).execute(ImageResizeRequest(requireActivity(), pollIntervalMs, jpegQuality, photo, cameraType.needCrop))
    }

    fun submitPhoto(photoFile: File) = submitPhoto(this, photoFile)

    /**
     * "Use taken photo" on the rejection dialog: the last uploaded photo is submitted again with
     * force, and its check result is accepted.
     */
    private fun submitTakenPhoto() {
        // The observer gets the earlier check result and 0, whereas submitPhoto passes the photo
        // file and 1.
        val type = documentType(this)
        val response = squidResponse ?: return
        val presigned = viewModel.lastPresignedUrl ?: return
        viewModel.submitPresignedUrlForce(appId, type, presigned, allowOverwrite)
            .observe(viewLifecycleOwner, FunctionObserver(IdCardResultObserver(this, type, response, 0), 7))
    }

    companion object {
        /**
         * Same mapping that submitPhoto applies inline.
         */
        private fun documentType(fragment: KtpCaptureFragment): DocumentType =
            when (fragment.cameraType) {
                CameraType.KTP -> DocumentType.KtpFront
                CameraType.KTP_BACK -> DocumentType.KtpBack
                CameraType.SELFIE -> DocumentType.Selfie
            }

        private fun submitPhoto(
            fragment: KtpCaptureFragment,
            photoFile: File
        ) {

            // Flag is raised before the request exists, so it stays true even if the request
            // fails.
            fragment.uploadStarted = true
            val appId: String = fragment.appId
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
            // Observing with viewLifecycleOwner stops updates once the view is destroyed.
            fragment.viewModel
                .presignedToSquid(appId, type, photoFile, crop)
                .observe(fragment.viewLifecycleOwner, FunctionObserver(IdCardResultObserver(fragment, type, photoFile, 1), 7))
        }
    }

    /**
     * Cleared by executePhotoSave when the camera returns no picture.
     */
    var hasCaptured: Boolean = false
    var captureController: Fotoapparat? = null
}
