/*
 * Lets the user capture the front and back of an ID card. Tapping either image opens a camera
 * screen, asking for the camera permission first when it is missing. The camera's result arrives
 * through the parent fragment manager under that side's key. The file is then stored in this
 * screen's view model and also handed to the KYC view model. The two file LiveData drive the image
 * previews and the submit button, and on submit an empty "takeKtpDone" result is posted to the
 * parent before this screen pops itself.
 */
package com.welsanex.samsung.financingvn.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener

import com.welsanex.samsung.financingvn.GlideApp
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.databinding.FragmentTakeNationalIdBinding
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.util.shake
import com.welsanex.samsung.financingvn.util.showSnackBar
import com.welsanex.samsung.financingvn.viewmodel.KycViewModel

import java.io.File

import org.json.JSONObject

class TakeNationalIdFragment : DefaultFragment(), FragmentResultListener {

    private var _dataBinding: FragmentTakeNationalIdBinding? = null

    /**
     * Only usable between onCreateView and onDestroyView; outside that window the backing field is
     * null and this access throws.
     */
    private val dataBinding get() = _dataBinding!!

    /**
     * Created or fetched on first access, which happens in onCreate. The captured files live here
     * rather than in the fragment.
     */
    val viewModel: TakeNationalIdViewModel by lazy {
        getViewModelProviders().get(TakeNationalIdViewModel::class.java)
    }
    val handler = Handler(Looper.getMainLooper())

    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.id_card_title)
        return true
    }

    val kycViewModel: KycViewModel by lazy {
        getViewModelProviders().get(KycViewModel::class.java)
    }

    /**
     * Seeds both sides from files the KYC view model already holds, so reopening the screen shows
     * earlier captures. A null result leaves the saved-state value untouched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        kycViewModel.getRegistrationUploadDocumentDoneFile(DocumentType.KtpFront)
            ?.let {
                viewModel.ktpFrontFile.value = it
            }

        kycViewModel.getRegistrationUploadDocumentDoneFile(DocumentType.KtpBack)
            ?.let {
                viewModel.ktpBackFile.value = it
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so the binding is dropped to avoid
        // holding the destroyed view hierarchy.
        _dataBinding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _dataBinding = FragmentTakeNationalIdBinding.inflate(inflater, container, false)
        dataBinding.lifecycleOwner = this
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            dataBinding.imgKtpFront.setClipToOutline(true)
        } catch (e: Exception) {
        }
        try {
            dataBinding.imgKtpBack.setClipToOutline(true)
        } catch (e: Exception) {
        }

        dataBinding.imgKtpFront.setOnClickListener {
            takePhoto(true)
        }

        dataBinding.imgKtpBack.setOnClickListener {
            takePhoto(false)
        }

        // Each file change reloads its preview and recomputes validity, which toggles the submit
        // button through the isValid observer below.
        viewModel.ktpFrontFile.observe(viewLifecycleOwner) {
            GlideApp.with(this).load(it).centerCrop().into(dataBinding.imgKtpFront)
            viewModel.checkValid()
        }
        viewModel.ktpBackFile.observe(viewLifecycleOwner) {
            GlideApp.with(this).load(it).centerCrop().into(dataBinding.imgKtpBack)
            viewModel.checkValid()
        }


        viewModel.isValid.observe(viewLifecycleOwner) {
            dataBinding.btnSubmit.isEnabled = it
        }

        // These null checks repeat the validity rule, so if the button is reached while a side is
        // missing, the user is shown which image to supply and the screen stays open.
        dataBinding.btnSubmit.setOnClickListener {
            if (viewModel.ktpFrontFile.value == null) {
                dataBinding.imgKtpFront.shake()
                showSnackBar(R.string.alert_input_ktp_front)
                return@setOnClickListener
            } else if (viewModel.ktpBackFile.value == null) {
                dataBinding.imgKtpBack.shake()
                showSnackBar(R.string.alert_input_ktp_back)
                return@setOnClickListener
            }
            track(this, "submit-click", JSONObject().apply {
                put("entry_point", "id_card-page")
                put("source", "sf")
            })
            // The result is set before popping, so the parent's "takeKtpDone" listener receives
            // it.
            parentFragmentManager.setFragmentResult("takeKtpDone", bundleOf())
            parentFragmentManager.popBackStack()
        }

        this.run {
            // Both keys are registered with this fragment as lifecycle owner and listener.
            // onFragmentResult tells the two sides apart by these same objTrack keys.
            parentFragmentManager.setFragmentResultListener(CameraType.KTP.objTrack, this, this@TakeNationalIdFragment)
            parentFragmentManager.setFragmentResultListener(
                CameraType.KtpBack.objTrack,
                this,
                this@TakeNationalIdFragment
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_PERMISSION_CAMERA -> {

                try {
                    // Only the first grant result is read because a single permission is
                    // requested. If cameraIsFront is still null, nothing opens.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        cameraIsFront?.let {
                            builtInCamera(it)
                        }

                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Records which side was tapped while the permission dialog is pending; it is set only in
     * takePhoto.
     */
    var cameraIsFront: Boolean? = null
    override fun onStart() {
        super.onStart()
        track(this, "id_card-page", JSONObject().apply { put("source", "sf") })
    }

    /**
     * Below API 23 permissions are granted at install time, so the camera opens directly.
     * Otherwise a missing CAMERA grant starts a request, and the camera opens later from
     * onRequestPermissionsResult.
     */
    protected fun takePhoto(isFront: Boolean) {
        val hasCameraPermission =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasCameraPermission) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                this.cameraIsFront = isFront
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_CODE_PERMISSION_CAMERA
                )
            } else {

                builtInCamera(isFront)
            }
        } else {
            builtInCamera(isFront)
        }
    }

    protected fun builtInCamera(isFront: Boolean) {

        // Request codes for the front and back side camera results
        val requestCode = if (isFront) 292 else 293

        try {
            // Front maps to CameraType.KTP with code 292, and back maps to CameraType.KtpBack with
            // code 293.
            val cameraFragment = CameraFragment.newInstance(
                if (isFront) {
                    CameraType.KTP
                } else {
                    CameraType.KtpBack
                }, requestCode, this
            )
            defaultActivity()?.showFragment(cameraFragment, true)
        } catch (e: Exception) {

        }
    }

    /**
     * The key that arrived decides the side. For example, a KtpBack result sets ktpBackFile and
     * records the file as DocumentType.KtpBack in the KYC view model. A missing or non-File "file"
     * entry is ignored.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            CameraType.KTP.objTrack, CameraType.KtpBack.objTrack -> {
                hideWait()
                try {
                    // On API 33 and later the typed getSerializable overload is used; older
                    // releases use the untyped call with a safe cast.
                    val file =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) result.getSerializable(
                            "file",
                            File::class.java
                        ) else result.getSerializable("file") as? File
                    file?.let {
                        val isKtpFront = requestKey == CameraType.KTP.objTrack
                        val target = if (isKtpFront) viewModel.ktpFrontFile else viewModel.ktpBackFile
                        target.value = it
                        kycViewModel.registrationUploadDocumentDoneFile(
                            if (isKtpFront) DocumentType.KtpFront else DocumentType.KtpBack,
                            it
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }


    companion object {
        const val REQUEST_CODE_PERMISSION_CAMERA = 291
    }
}
