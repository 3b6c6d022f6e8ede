/*
 * Runs a checkout sign-in screen that checks location access and GPS, then the mobile number and
 * PIN, and then logs in through CheckoutViewModel. After login, user type "1" goes straight to the
 * OTP method dialog. User type "2" first does a still-face liveness capture, submits it, and then
 * polls the verification result with main-thread Handler messages using code 20. Dialog outcomes
 * come back through fragment-result keys, and each one either sends an OTP or restarts the
 * liveness capture. Login must run first, because it stores signatureKey in the view model, and
 * every later request reads that key.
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
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentResultListener
import com.welsanex.samsung.financingvn.CheckoutActivity
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.BizTokenResponse
import com.welsanex.samsung.financingvn.bean.Resource
import com.welsanex.samsung.financingvn.bean.SubmitLivenessRequest
import com.welsanex.samsung.financingvn.bean.TransactionRequestOTPRequest
import com.welsanex.samsung.financingvn.bean.VerifyLivenessRequest
import com.welsanex.samsung.financingvn.bean.VerifyLivenessResponse
import com.welsanex.samsung.financingvn.bean.VerifyLivenessStatus
import com.welsanex.samsung.financingvn.databinding.FragmentCheckoutBinding
import com.welsanex.samsung.financingvn.dialog.ForgotPinDialogFragment
import com.welsanex.samsung.financingvn.dialog.KtpErrorDialogFragment
import com.welsanex.samsung.financingvn.dialog.LocationPermissionDialogFragment
import com.welsanex.samsung.financingvn.dialog.SelectOtpMethodDialogFragment
import com.welsanex.samsung.financingvn.dialog.VerificationFailDialog
import com.welsanex.samsung.financingvn.dialog.VerificationLastAttemptDialog
import com.welsanex.samsung.financingvn.liveness.LivenessManager
import com.welsanex.samsung.financingvn.liveness.LivenessType
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.util.CameraPermissionUtils
import com.welsanex.samsung.financingvn.util.Util
import com.welsanex.samsung.financingvn.util.encodeBase64
import com.welsanex.samsung.financingvn.util.showError
import com.welsanex.samsung.financingvn.util.showSnackBar
import com.welsanex.samsung.financingvn.viewmodel.CheckoutViewModel
import com.welsanex.samsung.financingvn.bean.Status
import com.megvii.meglive_sdk.listener.DetectCallback
import org.json.JSONObject

/**
 * Acts as its own FragmentResultListener and Handler.Callback, so dialog results reach
 * onFragmentResult and delayed messages reach handleMessage.
 */
class CheckoutFragment : DefaultFragment(), FragmentResultListener, Handler.Callback {
    /**
     * Set in onCreateView and cleared in onDestroyView; reading dataBinding outside that window
     * throws because of the !! getter.
     */
    private var _dataBinding: FragmentCheckoutBinding? = null
    private val dataBinding: FragmentCheckoutBinding
        get() = _dataBinding!!

    /**
     * Created lazily on first use, so it is never built before the fragment can reach its
     * activity.
     */
    val checkoutViewModel: CheckoutViewModel by lazy {
        getViewModelProvidersActivity().get(CheckoutViewModel::class.java)
    }


    /**
     * Bound to the main looper with this fragment as callback, so every posted runnable and every
     * message handled by handleMessage runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper(), this)
    var alreadyTryLiveness = false

    /**
     * The block given to CameraPermissionUtils builds a LivenessManager and starts a Still
     * capture; checkPermission() is called after a type "2" login and again when either
     * verification-failure dialog returns its ok result.
     */
    private val cameraSelfieUtil = CameraPermissionUtils(this) {
        // Here "activity" is this fragment, not the host Activity.
        val activity = this@CheckoutFragment
        LivenessManager(
            this@CheckoutFragment.requireContext(),
            object : DetectCallback {
                override fun onDetectFinish(
                    str: String?,
                    i: Int,
                    str2: String?,
                    arrayList: java.util.ArrayList<ByteArray>?
                ) {
                    try {
                        // Only a non-null str, a non-null image list and an i of 1000 or 2000 lead
                        // to a submit; any other case is tracked as a liveness failure.
                        if (str != null && arrayList != null && (i == 1000 || i == 2000)) {
                            // The submit is deferred by 500 ms on the main thread.
                            handler.postDelayed({
                                try {
                                    activity.showWait()
                                    // The request pairs the captured data with the mobile number
                                    // and the signatureKey stored by login.
                                    val params = SubmitLivenessRequest(
                                        checkoutViewModel.mobile_number.value,
                                        str,
                                        arrayList,
                                        checkoutViewModel.signatureKey.value
                                    )
                                    // Observed against the fragment's own lifecycle, because this
                                    // runs inside the capture callback rather than in a
                                    // view-scoped method.
                                    activity.checkoutViewModel.submitLiveness(activity.requireContext(), params).observe(activity){ loginResponse ->
                                        when (loginResponse.status) {
                                            Status.LOADING -> {
                                            }
                                            Status.SUCCESS -> {
                                                // verificationId must be stored before message 20
                                                // fires, because verifyLiveness reads it from the
                                                // view model.
                                                activity.checkoutViewModel.verificationId.value = loginResponse.data?.verification_id
                                                // The wait indicator stays up; handleMessage starts
                                                // the first verification poll after 100 ms.
                                                handler.sendEmptyMessageDelayed(20, 100)
                                            }
                                            Status.ERROR -> {
                                                activity.hideWait()
                                                // Shows the server message as a snackbar, or the
                                                // generic error dialog when there is no message.
                                                activity.livenessError(loginResponse.error?.message)
                                                activity.track("still_liveness-fail", JSONObject().apply {
                                                    put("source", "SF")
                                                    put("entry_point", "sf_checkout-page")
                                                })
                                            }
                                            else -> {}
                                        }
                                    }
                                } catch (ex: Exception) {
                                    // Any failure while building or starting the submit is
                                    // swallowed; only the wait indicator is hidden.
                                    ex.printStackTrace()
                                    activity.hideWait()
                                }
                            }, 500)
                        } else {
                            // A rejected capture is tracked under the same event name as a
                            // server-side submit error.
                            activity.track("still_liveness-fail", JSONObject().apply {
                                put("source", "SF")
                                put("entry_point", "sf_checkout-page")
                            })
                            activity.hideWait()
                        }
                    } catch (ex: Exception) {
                        // Exceptions thrown by the callback itself only hide the wait indicator.
                        activity.hideWait()
                    }
                }
            }).start(LivenessType.Still) { response: BizTokenResponse? ->
            activity.hideWait()
            // After 200 ms a null token response shows a toast; the isAdded check keeps
            // requireContext from throwing once the fragment has been detached.
            handler.postDelayed({
                if (response == null && this@CheckoutFragment.isAdded) {
                    Toast.makeText(this@CheckoutFragment.requireContext(),
                        "Error here",
                        Toast.LENGTH_SHORT).show()
                }
            }, 200)
        }
    }

    /**
     * Hides the wait indicator first, then picks the snackbar when a message exists, or the
     * KtpErrorDialogFragment with a fixed text when message is null.
     */
    private fun livenessError(message: String? = null) {
        hideWait()
        message?.let {
            showSnackBar(message)
        } ?: run {
            KtpErrorDialogFragment.newInstance("Please try again")
                .show(parentFragmentManager, "LIVENESS_ERROR")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment system adds the returned root itself.
        _dataBinding = FragmentCheckoutBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty string so the isEmpty check and the masking call below never get
        // null.
        val mobileNumber = checkoutViewModel.mobile_number.value ?: ""

        val userType = checkoutViewModel.userType.value

        dataBinding.txtVersion.text = getString(R.string.version, "2.0")

        // Whenever CameraPermissionUtils emits on showWaitListener, the wait indicator is hidden.
        cameraSelfieUtil.showWaitListener.observe(viewLifecycleOwner) {
            hideWait()
        }

        // Type "1" hides the description and, when a number is known, shows it normalized and
        // locked and moves focus to the PIN. Every other type clears the field, leaves it
        // editable, and shows the masked number in HTML-formatted text.
        if (userType == "1") {
            dataBinding.tvDescription.visibility = View.GONE
            if (!TextUtils.isEmpty(mobileNumber)) {
                dataBinding.txtMobile.setText(Util.normalizePhoneNumber(mobileNumber))
                dataBinding.txtMobile.isEnabled = false
                dataBinding.txtPin.requestFocus()
            }
        } else {
            dataBinding.txtMobile.setText("")
            dataBinding.txtMobile.isEnabled = true
            dataBinding.txtMobile.requestFocus()
            dataBinding.tvDescription.visibility = View.VISIBLE
            dataBinding.tvDescription.text =
                HtmlCompat.fromHtml(getString(R.string.checkout_desc,
                    Util.maskingMobile(mobileNumber)), 0)
        }
        dataBinding.btnForgot.setOnClickListener {
            track("forgot_pin-click", JSONObject().apply {
                put("entry_point", "sf_checkout-page")
            })
            ForgotPinDialogFragment().show(parentFragmentManager, "FORGOT_PIN")
        }
        // Validation runs before the Util.isValidClick gate, so an invalid form shows its hints
        // even when the click gate would have rejected the click.
        dataBinding.btnSubmit.setOnClickListener {
            hideKeyboard()
            if (isValid()) {
                if (Util.isValidClick()) {
                    login()
                }
            }
        }

        // Registered on parentFragmentManager with this fragment as lifecycle owner, so results
        // are delivered only while it is at least started.
        parentFragmentManager.setFragmentResultListener("verificationFailOk", this, this)
        parentFragmentManager.setFragmentResultListener("verificationLastAttemptOk", this, this)
        parentFragmentManager.setFragmentResultListener("otpMethodDialog", this, this)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "otpMethodDialog" -> {
                // An OTP is sent only when the result bundle carries a "method" value.
                if (result.containsKey("method")) {
                    sendOtp(method = result.getInt("method"))
                }
            }
            "verificationFailOk" -> {
                // Both failure dialogs restart the camera permission check, which leads back into
                // a new liveness capture.
                cameraSelfieUtil.checkPermission()
            }
            "verificationLastAttemptOk" -> {
                cameraSelfieUtil.checkPermission()
            }
            "dismiss" -> {
                hideWait()
            }
        }
    }

    /**
     * Requests an OTP with the stored signatureKey. On success the screen switches to
     * CheckoutOtpFragment for the same method, but only if the host is a CheckoutActivity;
     * otherwise nothing is shown after the wait indicator hides.
     */
    private fun sendOtp(method: Int) {
        showWait()
        checkoutViewModel.transactionRequestOtp(requireContext(),
            TransactionRequestOTPRequest(checkoutViewModel.signatureKey.value,
                method))
            .observe(
                viewLifecycleOwner
            ) { otpResponse ->

                when (otpResponse.status) {
                    Status.LOADING -> {
                    }

                    Status.SUCCESS -> {
                        hideWait()
                        (requireActivity() as? CheckoutActivity)?.showFragment(CheckoutOtpFragment(method),
                            false)
                    }

                    Status.ERROR -> {
                        hideWait()
                        showError(otpResponse.error)
                    }

                    else -> {}
                }
            }
    }

    /**
     * Checks run in order and stop at the first failure: location permission and GPS, then the
     * mobile number, then the PIN. For example, with permission granted but GPS off, the location
     * dialog appears and the number is never checked.
     */
    private fun isValid(): Boolean {
        val mobile = dataBinding.txtMobile.getMobile()
        val pin = dataBinding.txtPin.text.toString()
        val service = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (ActivityCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || !enabled
        ) {
            LocationPermissionDialogFragment().show(parentFragmentManager,
                "REQUIRE_LOCATION_PERMISSION")
            return false
        } else {
            if (TextUtils.isEmpty(mobile) || !Util.isValidMobile(mobile)) {
                dataBinding.txtMobile.requestFocus()
                showSnackBar(R.string.alert_enter_valid_mobile)
                return false
            } else if (pin.isEmpty()) {
                dataBinding.txtPin.requestFocus()
                showSnackBar(R.string.alert_enter_password)
                return false
            }
            return true
        }
    }

    private fun login() {
        // Reads the raw field text here, while isValid used getMobile(); the value is normalized
        // before it is sent.
        val mobile = dataBinding.txtMobile.text.toString()
        val pin = dataBinding.txtPin.text.toString()
        showWait()
        track("sf_login-click", JSONObject().apply {
            put("entry_point", "sf_checkout-page")
        })
        // Hard cast, so a host other than CheckoutActivity throws; a null location passes null
        // coordinates to setGpsData.
        val currentLocation = (requireActivity() as CheckoutActivity).currentLocation
        checkoutViewModel.setGpsData(requireContext(),
            currentLocation?.latitude,
            currentLocation?.longitude)
        // The PIN is sent Base64-encoded and the number normalized.
        checkoutViewModel.login(requireContext(),
            Util.normalizePhoneNumber(mobile),
            encodeBase64(pin))
            .observe(viewLifecycleOwner) { loginResponse ->

                when (loginResponse.status) {
                    Status.LOADING -> {
                    }

                    Status.SUCCESS -> {
                        // Stored before branching, because the liveness submit, the verification
                        // poll and the OTP request all read it.
                        checkoutViewModel.signatureKey.value = loginResponse.data?.signature_key
                        // Type "2" keeps the wait indicator up through the permission check and
                        // capture; type "1" hides it and opens the OTP method dialog.
                        if (checkoutViewModel.userType.value == "2") {
                            cameraSelfieUtil.checkPermission()
                        } else if (checkoutViewModel.userType.value == "1") {
                            hideWait()
                            track("verify_pin", JSONObject().apply {
                                put("entry_point", "sf_checkout-page")
                            })
                            showOtpDialog()
                        }
                    }

                    Status.ERROR -> {
                        hideWait()
                        showError(loginResponse.error)
                    }

                    else -> {}
                }
            }

    }

    override fun onStart() {
        super.onStart()
        track("sf_checkout-page")
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user has to choose a method.
     */
    private fun showOtpDialog() {
        val selfieOtp = SelectOtpMethodDialogFragment.newInstance("sf_checkout-page",
            "",
            false,
            checkoutViewModel.mobile_number.value ?: "")
        selfieOtp.isCancelable = false
        selfieOtp.show(parentFragmentManager, "")
    }

    /**
     * Sets the bar title and returns true.
     */
    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    // Message 20 polls the liveness verification while the view still exists
    override fun handleMessage(msg: Message): Boolean {
        // The view check prevents verifyLiveness from using requireContext or viewLifecycleOwner
        // after the view is gone, because viewLifecycleOwner throws in that state.
        if (msg.what == 20) {
            if (view != null) {
                verifyLiveness()
            }
        }
        // Reports every message as handled, whatever its code.
        return true
    }

    /**
     * VALID tracks success and opens the OTP dialog. PENDING posts message 20 again after 4000 ms
     * and leaves the wait indicator up. Any other status branches on remaining_liveness_attempt: 1
     * shows the last-attempt dialog, 0 moves to LivenessFailedFragment, and any other value, null
     * included (for example 3), shows the fail dialog, whose ok result re-runs the capture.
     */
    private fun verifyLiveness() {
        val params = VerifyLivenessRequest(
            checkoutViewModel.mobile_number.value,
            checkoutViewModel.signatureKey.value,
            checkoutViewModel.verificationId.value
        )
       // Each poll creates a new request and a new observer scoped to the view lifecycle.
       checkoutViewModel.verifyLiveness(requireContext(), params)
            .observe(viewLifecycleOwner) { response: Resource<VerifyLivenessResponse> ->
                when (response.status) {
                    Status.SUCCESS -> {
                        if (response.data?.verify_status == VerifyLivenessStatus.VALID) {
                            track("still_liveness-success", JSONObject().apply {
                                put("source", "SF")
                                put("entry_point", "sf_checkout-page")
                            })
                            hideWait()
                            showOtpDialog()
                        } else if (response.data?.verify_status == VerifyLivenessStatus.PENDING) {
                            handler.sendEmptyMessageDelayed(20, 4000)
                        } else {
                            hideWait()
                            if (response.data?.remaining_liveness_attempt == 1) {
                                VerificationLastAttemptDialog().show(parentFragmentManager, "")
                            } else {
                                if (response.data?.remaining_liveness_attempt == 0) {
                                    defaultActivity()?.showFragment(LivenessFailedFragment(),
                                        false)
                                } else {
                                    VerificationFailDialog().show(parentFragmentManager, "")
                                }
                            }
                            hideWait()
                        }
                    }

                    Status.ERROR -> {
                        hideWait()
                        showError(response.error)
                    }

                    else -> {}
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive while the
        // fragment instance lives on.
        _dataBinding = null
    }


}
