/*
 * Shows a camera preview for photographing a KTP or KtpBack document and uploads each capture. The
 * capture path writes the JPEG to the cache directory, tags its EXIF orientation, resizes or crops
 * it in ResizeTask, then sends it through KycViewModel.presignedToSquid. An accepted upload is
 * sent to the parent fragment manager under cameraType.objTrack before this screen pops itself;
 * any other result opens CameraSquidErrorFragment, whose answer comes back through
 * onActivityResult. The takingPicture and sendingPicture flags stop a new capture while one is in
 * progress. The camera is built in onActivityCreated, started in onStart and stopped in onStop.
 */
package com.welsanex.samsung.financingvn.fragment

import android.app.Activity
import android.content.Intent
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.welsanex.samsung.financingvn.DefaultActivity
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.PreFilterResult
import com.welsanex.samsung.financingvn.bean.PresignedUrlResponse
import com.welsanex.samsung.financingvn.bean.SquidRefCheckResponse
import com.welsanex.samsung.financingvn.bean.Status
import com.welsanex.samsung.financingvn.dialog.KtpErrorDialogFragment
import com.welsanex.samsung.financingvn.util.showError
import com.welsanex.samsung.financingvn.viewmodel.KycViewModel
import com.welsanex.samsung.financingvn.viewmodel.RegistrationViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.FileSaveException
import io.fotoapparat.log.logcat
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.*
import io.fotoapparat.view.CameraView

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlin.math.abs

import org.json.JSONException
import org.json.JSONObject

class CameraFragment: DefaultFragment() {
    companion object {
        const val REQUEST_SQUID_ERROR = 37121
        const val REQUEST_NPWP_INPUT = 37123

        /**
         * Converts the capture rotation to an EXIF orientation tag and saves it into the JPEG in
         * place. Any IOException is rethrown as FileSaveException, so callers only handle the
         * camera library's save error.
         */
        fun writeExifOrientation(file: File, rotationDegrees: Int) {
            try {
                val exifInterface = ExifInterface(file.path)
                exifInterface.setAttribute(
                    ExifInterface.TAG_ORIENTATION,
                    toExifOrientation(rotationDegrees).toString()
                )
                exifInterface.saveAttributes()
            } catch (e: IOException) {
                throw FileSaveException(e)
            }
        }

        /**
         * The camera type goes into the arguments under "type", which onCreate reads back. The
         * parent is set as target fragment with the given request code.
         */
        fun newInstance(cameraType: CameraType, requestCode: Int, parent: Fragment): CameraFragment {
            val fragment = CameraFragment()
            val bundle = Bundle()
            bundle.putParcelable(
                "type",
                cameraType
            )
            fragment.arguments = bundle
            fragment.setTargetFragment(parent, requestCode)
            return fragment
        }

        private fun toExifOrientation(rotationDegrees: Int): Int {
            // Turns a clockwise rotation into the opposite EXIF rotation. For 90, (360 - 90) % 360
            // = 270 gives ROTATE_270; 270 gives ROTATE_90; 0 gives 360 % 360 = 0, which is NORMAL.
            // Inputs outside 0..360, such as 450, produce a negative remainder and fall to NORMAL.
            return when ((360 - rotationDegrees) % 360) {
                90 -> ExifInterface.ORIENTATION_ROTATE_90
                180 -> ExifInterface.ORIENTATION_ROTATE_180
                270 -> ExifInterface.ORIENTATION_ROTATE_270
                else -> ExifInterface.ORIENTATION_NORMAL
            }
        }
    }

    lateinit var dataBinding: ViewDataBinding
    lateinit var linearBottomSheet: LinearLayout
    lateinit var behaviorRef: BottomSheetBehavior<*>
    lateinit var btnBack: ImageView
    lateinit var cameraView: CameraView
    lateinit var cwacCam2Picture: FloatingActionButton
    /**
     * Stays null until onActivityCreated builds the camera, so start, stop and takePicture all
     * check for null.
     */
    var fotoaparat: Fotoapparat? = null
    /**
     * Used as the resize limit and also as the side of the square area that previewResolution aims
     * for.
     */
    var maxSize: Int = 2000
    /**
     * Used as the camera's JPEG quality and as the quality passed to ResizeTask.
     */
    var maxQuantity: Int = 90
    var cameraType = CameraType.KTP
    /**
     * Set when a capture starts and cleared in ResizeTask.onPostExecute, whether or not resizing
     * produced a file.
     */
    var takingPicture = false
    /**
     * Set when an upload starts and cleared when a SUCCESS response arrives, whether accepted or
     * not.
     */
    var sendingPicture = false
    /**
     * Counts cancelled error screens; the next error screen is told whether it is a retry through
     * retryCount > 0.
     */
    var retryCount = 0
    /**
     * Decides whether KTP and KtpBack photos are cropped; other camera types use their own
     * needCrop.
     */
    var ktpAutoCrop = false

    val kycViewModel by lazy {
        (viewModelProviders.get(KycViewModel::class.java))
    }

    /**
     * Supplies the applicationId sent with each upload and forced submission.
     */
    val registrationViewModel by lazy {
        (viewModelProvidersActivity.get(RegistrationViewModel::class.java))
    }

    /**
     * Must run before onCreateView, because the layout is chosen from cameraType; when the
     * argument is missing, cameraType stays KTP.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getParcelable<CameraType>("type")?.let {
                cameraType = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, cameraType.fragmentRes, container, false)
        dataBinding.lifecycleOwner = this
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each layout named by cameraType.fragmentRes must contain these four ids, since they are
        // looked up directly on the generic binding.
        linearBottomSheet = dataBinding.root.findViewById(R.id.linear_bottom_sheet)
        btnBack = dataBinding.root.findViewById(R.id.btn_back)
        cameraView = dataBinding.root.findViewById(R.id.camera_view)
        cwacCam2Picture = dataBinding.root.findViewById(R.id.cwac_cam2_picture)

        behaviorRef = BottomSheetBehavior.from(linearBottomSheet)
        btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    @Throws(JSONException::class)
    override fun onBackPressEvent(): Boolean {
        // An open bottom sheet is collapsed first and the back press is consumed; only a collapsed
        // sheet lets the default back handling run.
        if (behaviorRef.state != BottomSheetBehavior.STATE_COLLAPSED) {
            behaviorRef.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        return super.onBackPressEvent()
    }

    override fun onStart() {
        super.onStart()
        fotoaparat?.start()
    }

    fun takePicture() {
        // Ignores taps while a capture or upload is in progress, or before the camera exists.
        if (takingPicture || fotoaparat == null || sendingPicture) return
        takingPicture = true
        val obj = JSONObject()
        try {
            obj.put("type", cameraType.objTrack)
        } catch (e: Exception) {
        }
        showWait()

        val photoResult = fotoaparat?.takePicture()
        photoResult?.let {
            // The file name includes the current time in milliseconds, so each capture gets its
            // own file in the cache directory.
            val photoFile = File(activity?.cacheDir, "picture_${System.currentTimeMillis()}.jpg")
            it.toPendingResult().whenAvailable {
                val stream = try {
                    photoFile.outputStream().buffered(1024 * 8)
                } catch (e: FileNotFoundException) {
                    throw FileSaveException(cause = e)
                }
                // Back lens captures are tagged with 90 and front lens captures with 270. Through
                // toExifOrientation these become ROTATE_270 and ROTATE_90.
                val rotation = if (cameraType.lensIsBack) 90 else 270
                // Write or EXIF failures are only printed; processing still goes on with whatever
                // was written to photoFile.
                try {
                    stream.use { s ->
                        s.write(it?.encodedImage)
                        s.flush()
                    }
                    writeExifOrientation(photoFile, rotation)
                } catch (ioe: Exception) {
                    ioe.printStackTrace()
                }
                // KTP photos crop only when auto crop is on, other types follow their own setting
                val needCrop = if (cameraType == CameraType.KTP || cameraType == CameraType.KtpBack) ktpAutoCrop else cameraType.needCrop
                // A null result means resizing failed, so the wait indicator is hidden here. A
                // file goes to presignSquid, which hides the wait itself once a response arrives.
                // Exceptions thrown by presignSquid are swallowed.
                val task = object : ResizeTask() {
                    override fun onPostExecute(result: File?) {
                        result?.let {
                            try {
                                presignSquid(result)
                            } catch (e: Exception) {
                            }
                        } ?: run {
                            hideWait()
                        }
                        takingPicture = false
                    }
                }
                // Passes the size and quality limits and the crop decision; the sixth argument
                // evaluates to 180.
                task.execute(CameraData(requireActivity(), this, photoFile, maxSize, maxQuantity, 360 - 180, needCrop))
            }
        }
    }

    /**
     * Uploads the processed photo and reacts to the LiveData status. An accepted result is
     * returned to the parent, and any other result opens the error screen.
     */
    fun presignSquid(photoFile: File) {
        sendingPicture = true

        // This when expression has no else branch, so it compiles only while KTP and KtpBack are
        // the only CameraType cases. A new case needs a branch here and in onActivityResult.
        val documentType = when (cameraType) {
            CameraType.KTP -> DocumentType.KtpFront
            CameraType.KtpBack -> DocumentType.KtpBack
        }
        // Uses the registration's applicationId, or an empty string when it has no value.
        kycViewModel.presignedToSquid(
            requireContext(), registrationViewModel.applicationId.value ?: "", documentType, photoFile
        ).observe(viewLifecycleOwner, Observer { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    // Records the document as done, then sends the response and the photo file to
                    // the parent under cameraType.objTrack. Any exception from popBackStack is
                    // swallowed.
                    if (res.data?.result == "accepted") {
                        hideWait()
                        kycViewModel.registrationUploadDocumentDone(documentType, res.data)

                        val bundle = Bundle()
                        bundle.putParcelable("result", res.data)

                        bundle.putSerializable("file", photoFile)
                        parentFragmentManager.setFragmentResult(
                            cameraType.objTrack, bundle
                        )
                        try {
                            parentFragmentManager.run {
                                popBackStack()
                            }
                        } catch (e: Exception) {
                        }
                        sendingPicture = false
                    } else {
                        sendingPicture = false
                        hideWait()
                        val uri = Uri.fromFile(photoFile)
                        // Requires res.data and its previousPresignedUrlResponse to be non-null;
                        // the !! throws otherwise. This fragment is the error screen's target, so
                        // its outcome arrives in onActivityResult under REQUEST_SQUID_ERROR.
                        val fragment = CameraSquidErrorFragment.newInstance(cameraType, uri,  retryCount > 0, res.data!!, res.data?.previousPresignedUrlResponse!!, REQUEST_SQUID_ERROR, this)
                        ((requireActivity() as? DefaultActivity))?.showFragment(
                            fragment, true)
                    }
                }
                Status.ERROR -> {
                    hideWait()
                    showError(this, res.error)
                }
                // Nothing to do, because takePicture already showed the wait indicator.
                Status.LOADING -> {
                }
            }

        })
    }

    private fun squidError(squidResponse: SquidRefCheckResponse?) {
        var errorMessage = "Please try again"
        squidResponse?.let {
            it.response_code?.let {
                if (it.size > 0) {
                    errorMessage = getString(R.string.squid_error_ktp, when (it[0].toInt()) {
                        1 -> {
                            getString(R.string.squid_error_ktp1)
                        }
                        2 -> {
                            getString(R.string.squid_error_ktp2)
                        }
                        3 -> {
                            getString(R.string.squid_error_ktp3)
                        }
                        4 -> {
                            getString(R.string.squid_error_ktp4)
                        }
                        else -> {
                            getString(R.string.squid_error_ktp1)
                        }
                    })
                }
            }
        }
        KtpErrorDialogFragment.newInstance(errorMessage).show(parentFragmentManager, "KTP_ERROR")
    }

    /**
     * The camera is created here, after onViewCreated has found cameraView. The back lens uses
     * CenterInside scaling and the front lens uses CenterCrop.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fotoaparat = Fotoapparat(
            context = requireActivity(),
            view = cameraView,
            lensPosition = if (cameraType.lensIsBack) back() else front(),
            scaleType = if (cameraType.lensIsBack) ScaleType.CenterInside else ScaleType.CenterCrop,
            cameraConfiguration = CameraConfiguration(
                pictureResolution = highestResolution(), // (optional) we want to have the highest possible photo resolution
                previewFpsRange = highestFps(), // (optional) we want to have the highest possible FPS
                flashMode = off(), // (optional) we want to have no flash
                focusMode = firstAvailable(
                    continuousFocusPicture(),
                    autoFocus(),
                    fixed()
                ), // (optional) use the first focus mode which is supported by device
                antiBandingMode = firstAvailable(
                    auto(),
                    hz50(),
                    hz60(),
                    none()
                ), // (optional) use the first anti-banding mode which is supported by device
                jpegQuality = manualJpegQuality(maxQuantity), // (optional) use maxQuantity as jpeg quality
                sensorSensitivity = lowestSensorSensitivity(),
                // preview resolution whose area is closest to maxSize * maxSize, weighted by aspect ratio
                previewResolution = {
                    val pictureSize = maxSize * maxSize
                    val list = this.asIterable()
                    var resolution = list.first()
                    var smallestRatio = abs(pictureSize - resolution.area) / resolution.aspectRatio
                    for (res in list) {
                        // Distance in pixels from the target area, divided by aspect ratio, so
                        // wider sizes score lower at equal distance. With maxSize 2000 the target
                        // is 4,000,000. For 1920x1080: |4,000,000 - 2,073,600| / 1.78 ≈ 1,083,600.
                        // For 2560x1440: 313,600 / 1.78 ≈ 176,400, so 2560x1440 wins. On a tie the
                        // earlier size is kept, and first() throws on an empty list.
                        val pictureRatio = abs(pictureSize - res.area) / res.aspectRatio
                        if (pictureRatio < smallestRatio) {
                            smallestRatio = pictureRatio
                            resolution = res
                        }
                    }
                    resolution
                }
            ),
            logger = logcat(),
            cameraErrorCallback = {
                it.printStackTrace()
            }
        )

        // The shutter button is wired only after the camera exists.
        cwacCam2Picture.setOnClickListener {
            takePicture()
        }
    }

    internal fun proceedImage(photoFile: File, result: PreFilterResult?) {
    }

    /**
     * Handles the answer from CameraSquidErrorFragment. RESULT_OK forces submission of the earlier
     * upload, and RESULT_CANCELED counts a retry. Other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SQUID_ERROR) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Runs the forced submission 200 ms later on mHandler. The extras "resp" and
                    // "result" must be present, because the !! throws otherwise.
                    mHandler.postDelayed({
                        val uri = data?.getParcelableExtra<Uri>("imageFile")
                        val documentType = when (cameraType) {
                            CameraType.KTP -> DocumentType.KtpFront
                            CameraType.KtpBack -> DocumentType.KtpBack
                        }
                        val resp = data?.getParcelableExtra<PresignedUrlResponse>("resp")!!
                        val result = data?.getParcelableExtra<SquidRefCheckResponse>("result")!!

                        showWait()
                        // Re-submits the earlier presigned response. On success the document is
                        // recorded with the check result from the extras instead of a new
                        // response.
                        kycViewModel.submitPresignedUrlForce(requireContext(), registrationViewModel.applicationId.value ?: "", documentType, resp).observe(viewLifecycleOwner, Observer {
                            when(it.status) {
                                Status.SUCCESS -> {
                                    hideWait()
                                    kycViewModel.registrationUploadDocumentDone(documentType, result)

                                    val bundle = Bundle()
                                    bundle.putParcelable("result", result)

                                    // The returned file is rebuilt from the "imageFile" URI path,
                                    // which must be non-null here.
                                    bundle.putSerializable("file", File(uri?.path!!))
                                    parentFragmentManager.setFragmentResult(
                                        cameraType.objTrack, bundle
                                    )
                                    try {
                                        parentFragmentManager.run {
                                            popBackStack()
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                                Status.ERROR -> {
                                    hideWait()
                                    showError(this, it.error)
                                }
                                else -> {
                                }
                            }
                        })
                    }, 200)
                }
                Activity.RESULT_CANCELED -> {
                    // Makes the next error screen open in retry mode.
                    retryCount += 1
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Stops the preview started in onStart, so the camera is released while the fragment is not
     * visible.
     */
    override fun onStop() {
        super.onStop()
        fotoaparat?.stop()
    }
}
