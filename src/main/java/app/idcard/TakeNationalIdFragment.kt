/*
 * Runs the capture of the front and back of a national ID card, shows both images as previews, and
 * reports NFC outcomes to the parent fragment manager. Lazily resolved values (app id, NFC flag,
 * attempt limit and two view models) feed launchCamera, which opens a KtpCaptureFragment in the
 * host activity once camera permission is granted. Captured files come back as the "ktp" and
 * "ktp_back" fragment results. onFragmentResult stores them in both view models, and a front
 * capture leads straight into the back capture. onViewCreated must register the result listeners
 * and LiveData observers before it restores earlier uploads and draws the previews.
 */
package app.idcard

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.NfcAction
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse
import com.welsanex.sfvnlibrary.fragment.idcard.CameraType
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentTakeNationalIdBinding

import app.analytics.AnalyticsTracker3
import app.factory.ServiceFactory
import app.kyc.util.TaskCoroutine
import app.kyc2.AppType
import app.samsung.BaseFragment2
import ktp.photo.FunctionObserver
import ktp.photo.KtpPhotoViewModel

import kotlinx.coroutines.launch

import java.io.File

class TakeNationalIdFragment : BaseFragment2(), FragmentResultListener {

    val appContext = lazy(NfcVerifyFragment(this, 0))
    private val appId = lazy(NfcVerifyFragment(this, 1))
    val nfcFlow = lazy(NfcVerifyFragment(this, 2))
    private val maxAttempt = lazy(NfcVerifyFragment(this, 3))
    private val registrationViewModel = lazy(NfcVerifyFragment(this, 4))
    private val ktpViewModel = lazy(NfcVerifyFragment(this, 5))
    /**
     * Holds which side the user asked to photograph while the permission dialog is open. It stays
     * null until a request is deferred, and while it is null a permission grant opens nothing.
     */
    private var pendingCameraFlag: Boolean? = null
    /**
     * onStart runs every time the fragment becomes visible, so this flag keeps the "id_card" event
     * to once per fragment instance.
     */
    private var loggedStart: Boolean = false
    val viewBinding: FragmentTakeNationalIdBinding by NationalIdBindingDelegate(this)

    /**
     * The cast is unchecked, so a lazy value that is not a String throws ClassCastException here.
     */
    fun getAppId(): String = appId.value as String

    // Application code appended to the tracking event ids
    fun getAppCode(): String {
        // For example, SF_APP turns the start event into "1006.000.003", and any other app type
        // gives "1006.000.004".
        val app = appType
        return if (app == AppType.SF_APP) "003" else "004"
    }

    fun getKtpViewModel(): KtpPhotoViewModel = ktpViewModel.value as KtpPhotoViewModel

    fun getRegistrationViewModel(): IdCardViewModel = registrationViewModel.value as IdCardViewModel

    /**
     * The result code follows the Activity convention of -1 for success and 0 otherwise. That is
     * the same -1 the REQUEST_KEY_VALIDATE_NFC_DONE branch treats as success.
     */
    fun sendNfcResult(success: Boolean, action: NfcAction) {
        parentFragmentManager.setFragmentResult("REQUEST_KEY_TAKE_ID_CARD_UPDATE_DONE", Bundle().apply {
            putSerializable("EXTRA_NFC_ACTION", action)
            putInt("RESULT_CODE_KEY", if (success) -1 else 0)
        })
    }

    fun showRetakeDialog(tag: String) {
        // The dialog is shown on the child fragment manager, where onViewCreated listens for the
        // retake request keys.
        ServiceFactory.newAlertDialog(
            ServiceFactory(18),
            tag,
            getString(R.string.retake_bs_title),
            null,
            getString(R.string.retake_bs_text),
            getString(R.string.retake_bs_button_1),
            getString(R.string.retake_bs_button_2),
            68,
        ).show(childFragmentManager, tag)

        AnalyticsTracker3.logEvent("id_card_retake_view_popup_retake", mapOf("event_id" to "1017.001.${getAppCode()}"))
    }

    fun openCameraWithPermission(flag: Boolean) {
        // A status of 0 is PackageManager.PERMISSION_GRANTED. If the permission is already
        // granted, the camera opens at once and nothing is remembered.
        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") == 0) {
            launchCamera(flag)
            return
        }
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") != 0) {
            // The side is saved first because the permission answer arrives later, in
            // onRequestPermissionsResult, which is matched by request code 291.
            pendingCameraFlag = flag
            requestPermissions(arrayOf("android.permission.CAMERA"), 291)
        } else {
            launchCamera(flag)
        }
    }

    fun showKtpPreviews() {
        val binding = viewBinding
        val app = appType
        // The when covers both AppType values without an else branch. A new app type will not
        // compile until it gets its own placeholder pair.
        val (frontResId, backResId) = when (app) {
            AppType.SF_APP -> R.drawable.id_card_sf_front_detail to R.drawable.id_card_sf_back_detail
            AppType.MWG_SDK -> R.drawable.id_card_mwg_front_detail to R.drawable.id_card_mwg_back_detail
        }

        // A captured file is loaded through Glide and center-cropped. A null file shows the
        // app-specific placeholder drawable instead.
        val front = getKtpViewModel().ktpFrontFile.value as File?
        if (front != null) {
            val context: Context = binding.root.context
            val manager = Glide.with(context)
            manager.`as`(Drawable::class.java)
                .load(front)
                .centerCrop()
                .into(binding.imgKtpFront)
        } else {
            binding.imgKtpFront.setImageResource(frontResId)
        }
        val back = getKtpViewModel().ktpBackFile.value as File?
        if (back != null) {
            val context: Context = binding.root.context
            val manager = Glide.with(context)
            manager.`as`(Drawable::class.java)
                .load(back)
                .centerCrop()
                .into(binding.imgKtpBack)
        } else {
            binding.imgKtpBack.setImageResource(backResId)
        }
    }

    /**
     * The retake keys come from the child manager. The capture keys and the NFC key come from the
     * parent manager.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "requestRetakeFront" -> {
                val resultPositive = bundle.getBoolean("resultPositive")
                val resultNegative = bundle.getBoolean("resultNegative")
                // A positive answer logs the retake event and reopens the camera for the front
                // (true). A negative answer only logs that the taken photo is kept.
                if (resultPositive) {
                    val eventId = "1017.103.${getAppCode()}"
                    AnalyticsTracker3.logEvent(
                        "id_card_retake_click_popup_retake",
                        mapOf("event_id" to eventId),
                    )
                    openCameraWithPermission(true)
                } else if (resultNegative) {
                    AnalyticsTracker3.logEvent("id_card_retake_click_use_taken_photo", mapOf("event_id" to "1017.104.${getAppCode()}"))
                }
            }
            "requestRetakeBack" -> {
                val resultPositive = bundle.getBoolean("resultPositive")
                val resultNegative = bundle.getBoolean("resultNegative")
                // Same handling as the front retake, except that false points the camera at the
                // back side.
                if (resultPositive) {
                    val eventId = "1017.103.${getAppCode()}"
                    AnalyticsTracker3.logEvent(
                        "id_card_retake_click_popup_retake",
                        mapOf("event_id" to eventId),
                    )
                    openCameraWithPermission(false)
                } else if (resultNegative) {
                    AnalyticsTracker3.logEvent("id_card_retake_click_use_taken_photo", mapOf("event_id" to "1017.104.${getAppCode()}"))
                }
            }
            "ktp" -> {
                // A missing file is ignored, so no upload is recorded and the back capture does
                // not start.
                val file = bundle.getSerializable("file") as File?
                if (file != null) {
                    getKtpViewModel().ktpFrontFile.value = file
                    getRegistrationViewModel().registrationUploadDocumentDoneFile(
                        DocumentType.KtpFront,
                        file,
                    )
                    // Front side captured, continue with the back side
                    openCameraWithPermission(false)
                }
            }
            "ktp_back" -> {
                val file = bundle.getSerializable("file") as File?
                if (file != null) {
                    getKtpViewModel().ktpBackFile.value = file
                    getRegistrationViewModel().registrationUploadDocumentDoneFile(
                        DocumentType.KtpBack,
                        file,
                    )
                }
                // A null NFC flag counts as false. The check runs even when no back file arrived,
                // so an NFC result is still processed.
                if (nfcFlow.value as Boolean? == true) {
                    val result = bundle.getParcelable<SquidRefCheckResponse>("result")
                    if (result != null) {
                        // The coroutine is tied to the fragment's lifecycle and is cancelled when
                        // the fragment is destroyed.
                        lifecycleScope.launch(block = TaskCoroutine(this, result, null, 8))
                    }
                }
            }
            "REQUEST_KEY_VALIDATE_NFC_DONE" -> {
                // Only -1 counts as success. Any other code leaves this screen open with nothing
                // sent.
                if (bundle.getInt("RESULT_CODE_KEY") == -1) {
                    sendNfcResult(true, NfcAction.SUBMIT)
                    // The success result is sent before this fragment leaves the back stack, so
                    // the parent receives it while the transaction completes.
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_take_national_id, container, false)

    override fun setupToolbar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.id_card_title)
        return true
    }

    /**
     * Every back press logs the event and sends a failed CHECK result. It then forwards to the
     * activity's dispatcher and returns true to mark the press as handled.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsTracker3.logEvent("id_card_click_back", mapOf("event_id" to "1006.101.${getAppCode()}"))
        sendNfcResult(false, NfcAction.CHECK)
        val activity = hostActivity
        if (activity != null) {
            val dispatcher = activity.getOnBackPressedDispatcher()
            if (dispatcher != null) {
                dispatcher.onBackPressed()
            }
        }
        return true
    }

    companion object {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 291) {
            try {
                // grantResults can be empty when the request is interrupted. The resulting index
                // exception is swallowed by the catch. pendingCameraFlag is not cleared here, so
                // it keeps the last requested side.
                if (grantResults[0] == 0) {
                    val flag = pendingCameraFlag
                    if (flag != null) {
                        launchCamera(flag)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!loggedStart) {
            loggedStart = true
            AnalyticsTracker3.logEvent("id_card", mapOf("event_id" to "1006.000.${getAppCode()}"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "ktp" and "ktp_back" listeners are bound to the fragment's lifecycle, so results
        // that arrive while the capture screen covers this view are still delivered once the
        // fragment is started. The NFC listener below is bound to the view lifecycle instead.
        parentFragmentManager.setFragmentResultListener(
            "ktp",
            this,
            this,
        )
        parentFragmentManager.setFragmentResultListener(
            "ktp_back",
            this,
            this,
        )
        // The retake dialogs live on the child fragment manager, so their answers must be listened
        // for there rather than on the parent.
        getChildFragmentManager().setFragmentResultListener(
            "requestRetakeFront",
            this,
            this,
        )
        getChildFragmentManager().setFragmentResultListener(
            "requestRetakeBack",
            this,
            this,
        )
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_VALIDATE_NFC_DONE",
            getViewLifecycleOwner(),
            this,
        )

        val baseActivity = hostActivity
        // A missing host activity or toolbar leaves navigation clicks unhandled by this fragment.
        val toolbar: Toolbar? = baseActivity?.getToolbar()
        if (toolbar != null) {
            val listener: View.OnClickListener = IdCardClickListener(
                fragment = this,
                action = 5,
            )
            toolbar.setNavigationOnClickListener(listener)
        }

        try {
            // Clipping makes the previews follow the shape of the view's outline. Any failure is
            // ignored, and the images then draw unclipped.
            viewBinding.imgKtpFront.setClipToOutline(true)
            viewBinding.imgKtpBack.setClipToOutline(true)
        } catch (e: Exception) {
        }
        val ktpViewModel = getKtpViewModel()
        val ktpFrontFile = ktpViewModel.ktpFrontFile
        val ktpViewModel2 = getKtpViewModel()
        val ktpBackFile = ktpViewModel2.ktpBackFile
        val ktpViewModel3 = getKtpViewModel()
        val photoState = ktpViewModel3.photoState
        val viewLifecycleOwner: LifecycleOwner = getViewLifecycleOwner()
        // Each observer wraps an IdCardStateRenderer with a different stage value: 0 for the front
        // file, 1 for the back file and 2 for the photo state. One renderer class thus serves all
        // three LiveData sources.
        val observer = FunctionObserver(
            IdCardStateRenderer(
                fragment = this,
                stage = 0,
            ),
            8,
        )
        ktpFrontFile.observe(viewLifecycleOwner, observer)
        val viewLifecycleOwner2: LifecycleOwner = getViewLifecycleOwner()
        val observer2 = FunctionObserver(
            IdCardStateRenderer(
                fragment = this,
                stage = 1,
            ),
            8,
        )
        ktpBackFile.observe(viewLifecycleOwner2, observer2)
        val viewLifecycleOwner3: LifecycleOwner = getViewLifecycleOwner()
        val observer3 = FunctionObserver(
            IdCardStateRenderer(
                fragment = this,
                stage = 2,
            ),
            8,
        )
        photoState.observe(viewLifecycleOwner3, observer3)

        // The action numbers 0 to 4 tell one listener class which view was clicked. The toolbar
        // above uses action 5.
        viewBinding.imgKtpFront.setOnClickListener(
            IdCardClickListener(
                fragment = this,
                action = 0,
            ),
        )
        viewBinding.imgKtpBack.setOnClickListener(
            IdCardClickListener(
                fragment = this,
                action = 1,
            ),
        )
        viewBinding.tvRetakeFront.setOnClickListener(
            IdCardClickListener(
                fragment = this,
                action = 2,
            ),
        )
        viewBinding.tvRetakeBack.setOnClickListener(
            IdCardClickListener(
                fragment = this,
                action = 3,
            ),
        )
        viewBinding.btnSubmit.setOnClickListener(
            IdCardClickListener(
                fragment = this,
                action = 4,
            ),
        )
        // Earlier uploads are copied from the registration view model. Null entries stay null, and
        // showKtpPreviews then draws placeholders for them. Because the observers are attached
        // first, they see these restored values.
        getKtpViewModel().ktpFrontFile.value =
            getRegistrationViewModel().getRegistrationUploadDocumentDoneFile(DocumentType.KtpFront)
        getKtpViewModel().ktpBackFile.value =
            getRegistrationViewModel().getRegistrationUploadDocumentDoneFile(DocumentType.KtpBack)
        showKtpPreviews()
    }

    fun launchCamera(flag: Boolean) {
        // true selects the front (KTP) and false the back. For example,
        // openCameraWithPermission(false) after a front capture gives CameraType.KtpBack.
        val cameraType = if (flag) CameraType.KTP else CameraType.KtpBack
        val applicationId = getAppId()
        val appType = this.appType
        val nfcFlowValue = nfcFlow.value as Boolean?
        val maxAttemptValue = (maxAttempt.value as Number).toInt()
        val fragment = KtpCaptureFragment()
        // The app type travels as its enum name string, while the camera type is placed in the
        // bundle as the enum value itself.
        fragment.arguments = bundleOf(
            "argApplicationId" to applicationId,
            "argCameraType" to cameraType,
            "argAppType" to appType.name,
            "argNfcFlow" to nfcFlowValue,
            "argMaxAttempt" to maxAttemptValue,
        )
        val activity = hostActivity
        if (activity != null) {
            activity.showFragment(fragment, true)
        }
    }
}
