/*
 * Runs a KYC screen where the user captures an ID photo and a still-liveness selfie, submits the
 * registration, and then polls the verification result. When the view is first created it loads
 * the global configuration, then checks the application status, which may open another fragment or
 * start polling right away. The two CameraPermissionUtils gate the camera steps: the ID step comes
 * back through the "takeKtpDone" fragment result, and the selfie step runs LivenessManager and
 * then a server liveness check. Both steps set flags in KycViewModel that drive the step icons and
 * the submit button, while one showWaitDialog LiveData drives the wait overlay. Polling uses the
 * main-looper Handler with message 18; it is dropped in onPause, sent again in onResume, and
 * repeats every 4 s until the result is decided or fails.
 */
package com.welsanex.samsung.financingvn.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.MutableLiveData

import com.welsanex.samsung.financingvn.KycActivity
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.LivenessCheckRequest
import com.welsanex.samsung.financingvn.bean.Status
import com.welsanex.samsung.financingvn.databinding.FragmentKycBinding
import com.welsanex.samsung.financingvn.dialog.KtpErrorDialogFragment
import com.welsanex.samsung.financingvn.dialog.KycStatusErrorDialogFragment
import com.welsanex.samsung.financingvn.dialog.KycSuccessDialogFragment
import com.welsanex.samsung.financingvn.dialog.KycWaitDialogFragment
import com.welsanex.samsung.financingvn.dialog.LocationPermissionDialogFragment
import com.welsanex.samsung.financingvn.liveness.LivenessManager
import com.welsanex.samsung.financingvn.liveness.LivenessType
import com.welsanex.samsung.financingvn.util.CameraPermissionUtils
import com.welsanex.samsung.financingvn.util.Util
import com.welsanex.samsung.financingvn.util.showError
import com.welsanex.samsung.financingvn.util.showSnackBar
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.viewmodel.KycViewModel
import com.welsanex.samsung.financingvn.viewmodel.RegistrationViewModel

import org.json.JSONObject

/**
 * Serves as its own Handler callback for message 18 and as the listener for the "takeKtpDone"
 * fragment result.
 */
class KycFragment : DefaultFragment(), Handler.Callback, FragmentResultListener {
    private var _dataBinding: FragmentKycBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val dataBinding get() = _dataBinding!!
    /**
     * Bound to the main looper with this fragment as callback, so delayed messages and posted
     * runnables run on the UI thread, where LiveData.value may be set.
     */
    val handler = Handler(Looper.getMainLooper(), this)
    /**
     * Created lazily on first access from getViewModelProvidersActivity(), while kycViewModel
     * comes from getViewModelProviders().
     */
    val registrationViewModel: RegistrationViewModel by lazy {
        getViewModelProvidersActivity().get(RegistrationViewModel::class.java)
    }
    val kycViewModel: KycViewModel by lazy {
        getViewModelProviders().get(KycViewModel::class.java)
    }
    /**
     * Set once the application status resolves to a valid or expired result; until then a submit
     * click does nothing.
     */
    var checkApplicationDone: Boolean = false
    /**
     * Single switch for the wait overlay: true shows it and false hides it, through the observer
     * set in onViewCreated.
     */
    val showWaitDialog = MutableLiveData(false)
    /**
     * Kept so the success dialog is shown once, even when several polls report verified.
     */
    var dialogSuccess: KycSuccessDialogFragment? = null
    /**
     * Keeps getGlobalConfig from running again when the view is rebuilt while this fragment
     * instance survives.
     */
    private var initConfig = false
    /**
     * True once kycRegister succeeds or the status flag is KYC_IN_PROGRESS; submit then skips
     * registration and only polls, and updateUI keeps the button enabled.
     */
    var isAlreadySubmitKyc: Boolean = false
    /**
     * Runs after camera permission is granted; the finished ID capture is reported back through
     * onFragmentResult with the key "takeKtpDone".
     */
    private val cameraKtpUtil = CameraPermissionUtils(this) {
        val fragment = TakeNationalIdFragment()
        defaultActivity()?.showFragment(fragment, true)
    }
    private val cameraSelfieUtil = CameraPermissionUtils(this) {
        val type = LivenessType.Still
        // Continues only when token and data are non-null and code is 1000 or 2000; otherwise it
        // clears the wait flag, and a bad code alone gives no toast.
        val mLivenessManager = LivenessManager(requireContext()) { token, code, msg, data ->
            try {
                if (token == null || data == null || (code != 1000 && code != 2000)) {
                    if (token == null) {
                        Toast.makeText(requireContext(), "token is null", Toast.LENGTH_SHORT).show()
                    } else if (data == null) {
                        Toast.makeText(requireContext(), "data is null", Toast.LENGTH_SHORT).show()
                    }
                    showWaitDialog.value = false
                    return@LivenessManager
                }
                // Posts the work to the main handler after 1 ms, because the LiveData setters and
                // the observe call below must run on the main thread.
                handler.postDelayed({
                    try {
                        // The token and data are stored in the shared view model before the
                        // request is made.
                        registrationViewModel.bizToken.value = token
                        registrationViewModel.megData.value = data
                        showWaitDialog.value = true
                        // A missing application id is sent as an empty string.
                        registrationViewModel.livenessCheck(
                            requireContext(), LivenessCheckRequest(
                                registrationViewModel.applicationId.value ?: "",
                                token, data, 1
                            )
                        ).observe(this) { resValue ->
                            when (resValue.status) {
                                Status.SUCCESS -> {
                                    // The check is valid only when the result equals "accepted",
                                    // ignoring case; a null result compares as false.
                                    val isValid = resValue.data?.result.equals(
                                        "accepted", ignoreCase = true
                                    )
                                    if (isValid) {
                                        track(
                                            this, "still_liveness-success",
                                            JSONObject().apply {
                                                put("source", "SF")
                                                put("entry_point", "kyc_initial-page")
                                            }
                                        )
                                        // Caches success per application id so
                                        // loadKtpSelfieLiveDataCache can restore it later; setting
                                        // selfieLiveData then updates the icon and the submit
                                        // button.
                                        kycViewModel.selfieLiveDataCacheSave(
                                            registrationViewModel.applicationId.value, true,
                                            token, data
                                        )
                                        kycViewModel.selfieLiveData.value = true
                                    } else {
                                        // A non-accepted result has no message, so livenessError
                                        // shows the retry dialog.
                                        livenessError()
                                    }
                                    showWaitDialog.value = false
                                }

                                Status.ERROR -> {
                                    showWaitDialog.value = false
                                    // A server error message goes to a snackbar; a null message
                                    // falls back to the dialog.
                                    livenessError(resValue.error?.message)
                                }

                                else -> {

                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while starting the check hides the overlay and shows its
                        // message, or an empty string if there is none.
                        e.printStackTrace()
                        showWaitDialog.value = false
                        showSnackBar(this, e.message ?: "")
                    }
                }, 1)
            } catch (e: Exception) {
                showWaitDialog.value = false
            }
        }
        // Observed on the view lifecycle; empty error strings are ignored.
        mLivenessManager.latestError.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                showSnackBar(this, it)
            }
        }
        // The start callback hides the overlay 200 ms later.
        mLivenessManager.start(type) {
            handler.postDelayed({
                showWaitDialog.value = false
            }, 200L)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        _dataBinding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _dataBinding = FragmentKycBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.txtVersion.text = getString(R.string.version, "2.0")
        // The overlay follows showWaitDialog for as long as the view exists.
        showWaitDialog.observe(viewLifecycleOwner) {
            if (it) showWait()
            else hideWait()
        }
        // Any emission from either permission helper hides the overlay, whatever its value.
        cameraKtpUtil.showWaitListener.observe(viewLifecycleOwner) {
            hideWait()
        }
        cameraSelfieUtil.showWaitListener.observe(viewLifecycleOwner) {
            hideWait()
        }
        dataBinding.btnLiveness.setOnClickListener {
            // The overlay is shown before the permission check; the helper's listener or the
            // liveness callbacks hide it again.
            if (Util.isValidClick()) {
                showWaitDialog.value = true
                cameraSelfieUtil.checkPermission()
            }
        }
        dataBinding.btnKtp.setOnClickListener {
            // The ID button calls the permission check without the Util.isValidClick guard.
            cameraKtpUtil.checkPermission()
        }
        dataBinding.btnSubmit.setOnClickListener {
            // isValid runs first, so the location dialog can appear even before the status check
            // is done; for example, permission granted but GPS off shows the dialog and submits
            // nothing.
            if (isValid()
                && checkApplicationDone
                && Util.isValidClick()
            ) {
                submitData()
            }
        }
        // A null or false value shows the add icon; each change also recomputes the submit state.
        kycViewModel.ktpLiveData.observe(viewLifecycleOwner) {
            showWaitDialog.value = false
            dataBinding.imgKtp.setImageResource(
                if (it == true) R.drawable.ic_done
                else R.drawable.ic_add
            )
            updateUI()
        }
        kycViewModel.selfieLiveData.observe(viewLifecycleOwner) {
            showWaitDialog.value = false
            dataBinding.imgLiveness.setImageResource(
                if (it == true) R.drawable.ic_done
                else R.drawable.ic_add
            )
            updateUI()
        }
        // Restores KycViewModel state from the bundle before the caches below are loaded.
        kycViewModel.restore(savedInstanceState)
        // Registered on parentFragmentManager with this fragment as lifecycle owner, so a result
        // set under "takeKtpDone" in that manager reaches onFragmentResult.
        parentFragmentManager.setFragmentResultListener(
            "takeKtpDone",
            this,
            this
        )
        // Starts the config, then status, chain only once per fragment instance.
        if (!initConfig) {
            initConfig = true
            getGlobalConfig()
        }
        // Reloads the cached step flags and the liveness token and data, keyed by the current
        // application id.
        kycViewModel.loadKtpSelfieLiveDataCache(registrationViewModel.applicationId.value)
        registrationViewModel.loadBizTokenMegData(registrationViewModel.applicationId.value)
        // Sets the button state at once, before any observer fires.
        updateUI()
    }

    /**
     * Replaces any existing wait dialog with a new one before choosing between registering and
     * polling.
     */
    private fun submitData() {
        track(this, "submit-click", JSONObject().apply {
            put("entry_point", "kyc_initial-page")
            put("source", "SF")
        })
        kycWaitDialogFragment?.dismiss()
        kycWaitDialogFragment = null
        kycWaitDialogFragment = KycWaitDialogFragment()
        kycWaitDialogFragment?.show(parentFragmentManager, "KYC_WAIT")
        println("BBBBB isAlreadySubmitKyc ${isAlreadySubmitKyc}}")
        if (isAlreadySubmitKyc) {
            // Already submitted: poll after 1 ms instead of registering again.
            handler.sendEmptyMessageDelayed(18, 1)
        } else {
            submitKyc()
        }
    }

    private fun submitKyc() {
        // The cast needs a KycActivity host; with no location, null latitude and longitude are
        // passed on.
        val locationValue = (requireActivity() as KycActivity).currentLocation
        registrationViewModel.setGpsData(
            requireContext(),
            locationValue?.latitude, locationValue?.longitude
        )
        registrationViewModel.kycRegister(requireContext())
            .observe(viewLifecycleOwner) { value ->
                when (value.status) {
                    // After a successful registration, polling starts 1 s later.
                    Status.SUCCESS -> {
                        isAlreadySubmitKyc = true
                        handler.sendEmptyMessageDelayed(18, 1000)
                    }

                    Status.ERROR -> {
                        // Dismiss errors are swallowed so the error is still shown.
                        try {
                            kycWaitDialogFragment?.dismiss()
                            kycWaitDialogFragment = null
                        } catch (ignored: Exception) {
                        }
                        showError(this, value.error)
                    }

                    else -> {

                    }
                }
            }
    }

    /**
     * Status is checked only after the configuration loads; on error a snackbar and status-error
     * dialog appear and checkApplicationDone stays false.
     */
    private fun getGlobalConfig() {
        showWaitDialog.value = true
        kycViewModel.configurations.observe(viewLifecycleOwner) { value ->
            when (value.status) {
                Status.LOADING -> {
                    showWaitDialog.value = true
                }

                Status.SUCCESS -> {
                    showWaitDialog.value = false
                    checkApplicationStatus()
                }

                Status.ERROR -> {
                    showWaitDialog.value = false
                    showSnackBar(this, getString(R.string.get_config_fail))
                    KycStatusErrorDialogFragment().show(
                        parentFragmentManager, "KYC_STATUS_ERROR"
                    )
                }

                else -> {

                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The page view is tracked on every start, including returns from other screens.
        track(this, "kyc_initial-page", JSONObject().apply {
            put("source", "sf")
        })
    }

    /**
     * Returns true only when fine location is granted and the GPS provider is on; otherwise it
     * shows the location dialog and returns false.
     */
    private fun isValid(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsStatus: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val permissionStatus = ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (permissionStatus != PackageManager.PERMISSION_GRANTED || !gpsStatus) {
            LocationPermissionDialogFragment().show(
                parentFragmentManager, "REQUIRE_LOCATION_PERMISSION"
            )
            return false
        }
        return true
    }

    /**
     * A valid response routes by flag: KYC_IN_PROGRESS polls after 100 ms, SET_PIN and
     * TRANSACTION_IN_PROGRESS open ActivationTpBankFragment (the latter with true), and KYC_REJECT
     * with expire false opens the failed screen; any other flag stays here.
     */
    private fun checkApplicationStatus() {
        showWaitDialog.value = true
        registrationViewModel.getApplicationStatus(requireContext()).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    showWaitDialog.value = false
                    val data = it.data
                    if (data?.valid == true) {
                        if (data.flag == "KYC_IN_PROGRESS") {
                            isAlreadySubmitKyc = true
                            handler.sendEmptyMessageDelayed(18, 100)
                        } else if (data.flag == "SET_PIN") {
                            defaultActivity()?.showFragment(
                                ActivationTpBankFragment(),
                                false
                            )
                        } else if (data.flag == "TRANSACTION_IN_PROGRESS") {
                            defaultActivity()?.showFragment(
                                ActivationTpBankFragment(true),
                                false
                            )
                        } else if (data.flag == "KYC_REJECT" && data.expire == false) {

                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(
                                    getString(R.string.kyc_title)
                                ),
                                false
                            )
                        }
                        // Set for every valid response, including flags that leave this screen.
                        checkApplicationDone = true
                    } else if (data?.expire == true) {
                        // Not valid but expired: drop the wait dialog and show the expired screen
                        // with the old ID details and limit.
                        showWaitDialog.value = false
                        kycWaitDialogFragment?.dismiss()
                        kycWaitDialogFragment = null
                        defaultActivity()?.showFragment(
                            KycFailedExpiredFragment.newInstance(
                                data.expire, data.old_idtype, data.old_idtype_msg, data.limit,
                            ), false
                        )
                        checkApplicationDone = true
                    } else {
                        // Neither valid nor expired: error dialog, and checkApplicationDone stays
                        // false.
                        KycStatusErrorDialogFragment().show(
                            parentFragmentManager, "KYC_STATUS_ERROR"
                        )
                    }
                }

                Status.ERROR -> {
                    showWaitDialog.value = false
                    KycStatusErrorDialogFragment().show(
                        parentFragmentManager, "KYC_STATUS_ERROR"
                    )
                }

                else -> {}
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves KycViewModel state; onViewCreated restores it.
        kycViewModel.save(outState)
    }

    private fun updateUI() {
        // Enabled when both steps are true, or after a submission; for example, ID true and selfie
        // null leaves it disabled unless isAlreadySubmitKyc is set.
        dataBinding.btnSubmit.isEnabled =
            (kycViewModel.ktpLiveData.value == true && kycViewModel.selfieLiveData.value == true) ||
                isAlreadySubmitKyc
    }

    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.kyc_title)
        return true
    }

    /**
     * Shared failure path: hides the overlay, tracks the failure, then shows the message as a
     * snackbar or, when it is null, a retry dialog.
     */
    fun livenessError(message: String? = null) {
        showWaitDialog.value = false
        track(this, "still_liveness-failed", JSONObject().apply {
            put("source", "SF")
            put("entry_point", "kyc_initial-page")
        })
        if (message != null) {
            showSnackBar(this, message)
        } else {
            KtpErrorDialogFragment.newInstance("Please try again").show(
                parentFragmentManager, "LIVENESS_ERROR"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops pending polls so none run while paused; onResume starts them again.
        handler.removeMessages(18)
    }

    override fun onResume() {
        super.onResume()
        // Resumes polling after 1 s when a submission happened or a wait dialog is still
        // referenced.
        if (isAlreadySubmitKyc || kycWaitDialogFragment != null) {
            handler.sendEmptyMessageDelayed(18, 1_000)
        }
    }

    // Message 18 polls the KYC verification status until it is decided
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 18) {
            // Removes queued duplicates so only one poll chain runs at a time.
            handler.removeMessages(18)
            // Stops without polling when the view is gone, since viewLifecycleOwner throws without
            // a view.
            if (view == null) {
                return true
            }
            registrationViewModel.kycVerificationStatusCheck(requireContext())
                .observe(viewLifecycleOwner) { value ->
                    when (value.status) {
                        Status.SUCCESS -> {
                            val data = value.data
                            // Verified ends polling: the wait dialog closes and the success dialog
                            // opens once.
                            if (data?.is_verified == true) {
                                showWaitDialog.value = false
                                kycWaitDialogFragment?.dismiss()
                                kycWaitDialogFragment = null
                                if (dialogSuccess == null) {
                                    dialogSuccess = KycSuccessDialogFragment()
                                    dialogSuccess?.show(
                                        parentFragmentManager, "KYC_SUCCESS"
                                    )
                                }
                            } else if (data != null
                                && data.in_progress == false
                                && data.is_verified == false
                                && data.expire == false
                            ) {
                                // Not in progress, not verified and not expired is shown as the
                                // failed screen, with polling stopped.
                                showWaitDialog.value = false
                                kycWaitDialogFragment?.dismiss()
                                kycWaitDialogFragment = null
                                (activity as KycActivity).showFragment(
                                    SamsungFailedFragment.newInstance(
                                        getString(R.string.kyc_title)
                                    ), false
                                )
                            } else if (data != null
                                && data.in_progress == false
                                && data.is_verified == false
                                && data.expire == true
                            ) {
                                // The same outcome with expire true shows the expired screen
                                // instead.
                                showWaitDialog.value = false
                                kycWaitDialogFragment?.dismiss()
                                kycWaitDialogFragment = null
                                (activity as KycActivity).showFragment(
                                    KycFailedExpiredFragment.newInstance(
                                        data.expire,
                                        data.old_idtype,
                                        data.old_idtype_msg,
                                        data.limit
                                    ),
                                    false
                                )
                            } else {
                                // Any other outcome, such as in_progress true, null data or null
                                // fields, keeps a wait dialog open and polls again in 4000 ms; the
                                // chain continues until it is decided, fails, or the fragment is
                                // paused.
                                if (kycWaitDialogFragment == null) {
                                    kycWaitDialogFragment = KycWaitDialogFragment()
                                    kycWaitDialogFragment?.show(
                                        parentFragmentManager,
                                        "KYC_WAIT"
                                    )
                                }
                                handler.sendEmptyMessageDelayed(
                                    18,
                                    4000L
                                )
                            }
                        }

                        Status.ERROR -> {
                            // An error ends the poll chain, shows the error and recomputes the
                            // submit state.
                            showWaitDialog.value = false
                            kycWaitDialogFragment?.dismiss()
                            kycWaitDialogFragment = null
                            showError(this, value.error)
                            updateUI()
                        }

                        else -> {

                        }
                    }
                }
        }
        // Every message is reported as handled, including ones other than 18.
        return true
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "takeKtpDone") {
            // Caches the ID step for the current application id, then sets ktpLiveData to update
            // the icon and button.
            kycViewModel.ktpLiveDataCacheSave(registrationViewModel.applicationId.value, true)
            kycViewModel.ktpLiveData.value = true
        }
    }

    /**
     * Reference to the wait dialog this fragment shows; null means none. onResume uses a non-null
     * value to restart polling.
     */
    var kycWaitDialogFragment: KycWaitDialogFragment? = null
}
