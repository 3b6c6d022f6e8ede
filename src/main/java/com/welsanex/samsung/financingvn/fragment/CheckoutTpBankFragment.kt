/*
 * Drives a checkout screen where the user signs in with a mobile number and PIN, may pass a
 * still-image liveness check, and then signs electronically in a web page before a final
 * sign-result check. login leads to one of three places: the continue-transaction screen, the
 * liveness path for userType "2", or processEsign for userType "1". A submitted liveness result is
 * polled by verifyLiveness, and a valid one also reaches processEsign, which with the status loop
 * picks generateSign, checkoutAuthenticationFinal or a failure screen. Delayed retries and polls
 * go through a main-looper Handler whose message codes 20, 21 and 22 handleMessage maps to
 * verifyLiveness, generateSign and the status loop. Shared state sits in CheckoutViewModel (mobile
 * number, signature key, verification id) and in two nullable wait-dialog fields.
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
import com.welsanex.samsung.financingvn.bean.EsignProvider
import com.welsanex.samsung.financingvn.bean.Status
import com.welsanex.samsung.financingvn.bean.SubmitLivenessRequest
import com.welsanex.samsung.financingvn.bean.TPSignStatus
import com.welsanex.samsung.financingvn.bean.TransactionRequestOTPRequest
import com.welsanex.samsung.financingvn.bean.VerifyLivenessRequest
import com.welsanex.samsung.financingvn.bean.VerifyLivenessStatus
import com.welsanex.samsung.financingvn.databinding.FragmentCheckoutBinding
import com.welsanex.samsung.financingvn.dialog.CheckoutWaitDialogFragment
import com.welsanex.samsung.financingvn.dialog.ForgotPinDialogFragment
import com.welsanex.samsung.financingvn.dialog.KtpErrorDialogFragment
import com.welsanex.samsung.financingvn.dialog.KycWaitCustomTextDialogFragment
import com.welsanex.samsung.financingvn.dialog.LocationPermissionDialogFragment
import com.welsanex.samsung.financingvn.dialog.VerificationFailDialog
import com.welsanex.samsung.financingvn.dialog.VerificationLastAttemptDialog
import com.welsanex.samsung.financingvn.liveness.LivenessManager
import com.welsanex.samsung.financingvn.liveness.LivenessType
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.util.CameraPermissionUtils
import com.welsanex.samsung.financingvn.util.Util
import com.welsanex.samsung.financingvn.util.encodeBase64
import com.welsanex.samsung.financingvn.util.getParcelableExt
import com.welsanex.samsung.financingvn.util.showError
import com.welsanex.samsung.financingvn.util.showSnackBar
import com.welsanex.samsung.financingvn.viewmodel.CheckoutViewModel
import org.json.JSONObject

/**
 * Takes results from dialogs and the e-sign web fragment through onFragmentResult, and timed
 * retries through handleMessage as the Handler callback.
 */
class CheckoutTpBankFragment : DefaultFragment(), FragmentResultListener, Handler.Callback {
    private var _dataBinding: FragmentCheckoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws
     * IllegalStateException.
     */
    private val dataBinding: FragmentCheckoutBinding get() = checkNotNull(_dataBinding)
    /**
     * Created lazily on first use; login, liveness and signing steps all read and write its
     * values, such as signatureKey and verificationId.
     */
    val checkoutViewModel: CheckoutViewModel by lazy { viewModelProvidersActivity[CheckoutViewModel::class.java] }

    /**
     * Holds the last sign status seen by onEsignResponseDoSignStatusLooping.
     */
    var esignStatus: Int? = null
    /**
     * Null means no checkout wait dialog is showing; showCheckoutWaitDialog only creates one while
     * this is null, and hideWaitDialog resets it.
     */
    var checkoutWaitDialogFragment: CheckoutWaitDialogFragment? = null
    /**
     * Same null-means-hidden rule as checkoutWaitDialogFragment, used by showTpBankWaitDialog
     * during the status loop.
     */
    var kycWaitTpBankDialogFragment: KycWaitCustomTextDialogFragment? = null
    /**
     * Posts to the main looper with this fragment as callback, so delayed messages run
     * handleMessage on the UI thread, where LiveData observe calls are allowed.
     */
    val handler = Handler(Looper.getMainLooper(), this)
    var alreadyTryLiveness: Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _dataBinding = null
    }

    /**
     * The block given to CameraPermissionUtils starts a still-type liveness capture;
     * checkPermission is called after login for userType "2" and when a verification-fail dialog
     * result arrives.
     */
    private val cameraSelfieUtil = CameraPermissionUtils(this) {
        LivenessManager(requireContext(), { livenessToken, errorCode, errorMessage, bestImageBytes ->
            try {
                // Only a non-null token and image with error code 1000 or 2000 go on; for example
                // code 2000 with both present is submitted, while any other code, or a null image,
                // is tracked as a failure and stops here.
                if (livenessToken == null || bestImageBytes == null || (errorCode != 1000 && errorCode != 2000)) {
                    track("still_liveness-fail", JSONObject().apply {
                        put("source", "SF")
                        put("entry_point", "sf_checkout-page")
                    })
                    hideWait()
                    return@LivenessManager
                }

                // Submission runs 500 ms later on the main looper; the inner try keeps an
                // exception during submit from leaving the wait indicator showing.
                handler.postDelayed({
                    try {
                        showWait()
                        checkoutViewModel.submitLiveness(
                            requireContext(),
                            SubmitLivenessRequest(
                                mobile_number = checkoutViewModel.mobile_number.value,
                                liveness_token = livenessToken,
                                liveness_photo = bestImageBytes,
                                signature_key = checkoutViewModel.signatureKey.value
                            )
                        ).observe(this) {
                            when (it.status) {
                                Status.SUCCESS -> {
                                    // The verification id is stored before message 20 is sent,
                                    // because verifyLiveness reads it from the view model 100 ms
                                    // later.
                                    checkoutViewModel.verificationId.value = it.data?.verification_id
                                    handler.sendEmptyMessageDelayed(20, 100)
                                }
                                Status.ERROR -> {
                                    hideWait()
                                    livenessError(it.error?.message)

                                    track("still_liveness-fail", JSONObject().apply {
                                        put("source", "SF")
                                        put("entry_point", "sf_checkout-page")
                                    })
                                }
                                else -> {
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        hideWait()
                    }
                }, 500)
            } catch (e: Exception) {
                hideWait()
            }
        }).start(LivenessType.Still) { response ->
            hideWait()
            // The start callback always hides the wait indicator; only a null response then shows
            // a short toast 200 ms later.
            handler.postDelayed({
                if (response == null) Toast.makeText(requireContext(), "Error here", Toast.LENGTH_SHORT).show()
            }, 200)
        }
    }

    /**
     * A server message is shown as a snackbar; with no message a generic error dialog is shown
     * instead.
     */
    private fun livenessError(message: String? = null) {
        hideWait()
        if (message != null) {
            showSnackBar(message)
        } else {
            KtpErrorDialogFragment.newInstance("Please try again")
                .show(parentFragmentManager, "LIVENESS_ERROR")
        }
    }

    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.checkout)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _dataBinding = FragmentCheckoutBinding.inflate(inflater, container, false)

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These two listeners are tied to the view lifecycle, so web-view and dummy e-sign results
        // are only handled while the view exists.
        parentFragmentManager.setFragmentResultListener("requestEsignDummy", viewLifecycleOwner, this)
        parentFragmentManager.setFragmentResultListener("REQUEST_CODE_ESIGN_WEBVIEW", viewLifecycleOwner, this)

        // An absent mobile number becomes empty, which skips the prefill for userType "1" and
        // masks an empty value otherwise.
        val mobile = checkoutViewModel.mobile_number.value ?: ""
        val userType = checkoutViewModel.userType.value

        dataBinding.txtVersion.text = getString(R.string.version, "2.0")

        cameraSelfieUtil.showWaitListener.observe(viewLifecycleOwner) {
            hideWait()
        }

        // userType "1" gets its stored number prefilled and locked with focus on the PIN; other
        // user types type the number themselves, and the description shows the stored number
        // masked through HTML.
        if (userType == "1") {
            dataBinding.tvDescription.visibility = View.GONE
            if (!TextUtils.isEmpty(mobile)) {
                dataBinding.txtMobile.setText(Util.normalizePhoneNumber(mobile))
                dataBinding.txtMobile.isEnabled = false
                dataBinding.txtPin.requestFocus()
            }
        } else {
            dataBinding.txtMobile.setText("")
            dataBinding.txtMobile.isEnabled = true
            dataBinding.txtMobile.requestFocus()
            dataBinding.tvDescription.visibility = View.VISIBLE
            dataBinding.tvDescription.text = HtmlCompat.fromHtml(
                getString(R.string.checkout_desc, Util.maskingMobile(mobile)),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        dataBinding.btnForgot.setOnClickListener {
            track("forgot_pin-click", JSONObject().apply { put("entry_point", "sf_checkout-page") })
            ForgotPinDialogFragment().show(parentFragmentManager, "FORGOT_PIN")
        }
        dataBinding.btnSubmit.setOnClickListener {
            hideKeyboard()
            // isValid runs first, so its focus change and message appear even when
            // Util.isValidClick then returns false and login is skipped.
            if (isValid() && Util.isValidClick()) login()
        }
        // These listeners use the fragment lifecycle rather than the view lifecycle; registering
        // the same key again replaces the earlier listener.
        parentFragmentManager.setFragmentResultListener("verificationFailOk", this, this)
        parentFragmentManager.setFragmentResultListener("verificationLastAttemptOk", this, this)
        parentFragmentManager.setFragmentResultListener("otpMethodDialog", this, this)
    }

    /**
     * Both verification-fail dialog results restart the liveness capture, and an OTP method result
     * sends an OTP with the chosen method.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "verificationFailOk", "verificationLastAttemptOk" -> cameraSelfieUtil.checkPermission()
            "dismiss" -> hideWait()
            "otpMethodDialog" -> if (result.containsKey("method")) sendOtp(result.getInt("method"))
            "REQUEST_CODE_ESIGN_WEBVIEW" -> {
                // Only a final URL containing "esign_complete" and not "sessionExpired" starts the
                // status loop; for example ".../esign_complete?sessionExpired" does nothing, and a
                // null provider or URL is ignored.
                val provider = result.getParcelableExt<EsignProvider>("provider", EsignProvider::class.java)
                println("BBBBB finalUrl: ${provider?.finalUrl}")
                if (provider?.finalUrl?.contains("esign_complete") == true) {
                    if (provider.finalUrl?.contains("sessionExpired") == false) {
                        onEsignResponseDoSignStatusLooping()
                    }
                }
            }
        }
    }

    /**
     * On success the OTP screen is opened with the same method value, so it knows which delivery
     * method was requested.
     */
    private fun sendOtp(method: Int) {
        showWait()
        checkoutViewModel.transactionRequestOtp(
            requireContext(),
            TransactionRequestOTPRequest(
                signature_key = checkoutViewModel.signatureKey.value,
                method = method
            )
        ).observe(viewLifecycleOwner) { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    hideWait()
                    (requireActivity() as? CheckoutActivity)?.showFragment(CheckoutOtpFragment(method), false)
                }
                Status.ERROR -> {
                    hideWait()
                    showError(it.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Location permission and an enabled GPS provider are checked before the fields; when either
     * is missing a permission dialog is shown and the fields are not checked.
     */
    private fun isValid(): Boolean {
        val mobile = dataBinding.txtMobile.getMobile()
        val pin = dataBinding.txtPin.text.toString()
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsProviderEnabled =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && isGpsProviderEnabled
        ) {
            // Mobile is checked before PIN, so only the first failing field gets focus and a
            // snackbar.
            if (TextUtils.isEmpty(mobile) || !Util.isValidMobile(mobile)) {
                dataBinding.txtMobile.requestFocus()
                showSnackBar(R.string.alert_enter_valid_mobile)
            } else if (pin.isEmpty()) {
                dataBinding.txtPin.requestFocus()
                showSnackBar(R.string.alert_enter_password)
            } else return true
            return false
        } else {
            LocationPermissionDialogFragment().show(
                parentFragmentManager,
                "REQUIRE_LOCATION_PERMISSION"
            )
            return false
        }
    }

    /**
     * Reads the raw mobile text and normalizes it for the request, while the PIN is sent
     * base64-encoded.
     */
    private fun login() {
        val mobile = dataBinding.txtMobile.text.toString()
        val pin = dataBinding.txtPin.text.toString()

        showWait()
        track("sf_login-click", JSONObject().apply { put("entry_point", "sf_checkout-page") })

        // Location may be null, in which case null latitude and longitude are passed to
        // setGpsData.
        val location = (requireActivity() as CheckoutActivity).currentLocation

        checkoutViewModel.setGpsData(
            requireContext(), location?.latitude, location?.longitude
        )


        checkoutViewModel.login(
            requireContext(), Util.normalizePhoneNumber(mobile), encodeBase64(pin)
        ).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The signature key is saved before branching, because submitLiveness, sendOtp
                    // and verifyLiveness all send it later.
                    checkoutViewModel.signatureKey.value = it.data?.signature_key
                    // An account already ready for e-sign goes straight to the
                    // continue-transaction screen; otherwise userType "2" goes through liveness
                    // first and userType "1" goes directly to processEsign.
                    if (it.data?.esign_ready == true) {
                        hideWait()
                        defaultActivity()?.showFragment(
                            CheckoutContinueTransactionFragment.newInstance(
                                false
                            ), false
                        )
                    } else {
                        if (checkoutViewModel.userType.value == "2") {
                            cameraSelfieUtil.checkPermission()
                        } else if (checkoutViewModel.userType.value == "1") {
                            hideWait()
                            track(
                                "verify_pin",
                                JSONObject().apply { put("entry_point", "sf_checkout-page") }
                            )
                            processEsign()
                        }
                    }
                }
                Status.ERROR -> {
                    hideWait()
                    showError(it.error)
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
     * A success status of 1 opens the success screen; any other success status only closes the
     * wait dialogs, and an error opens the failure screen with the error status.
     */
    private fun checkoutAuthenticationFinal() {
        checkoutViewModel.verifySignResult(requireContext())
            .observe(viewLifecycleOwner) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideWaitDialog()
                        if (resource.data?.status == 1) {
                            defaultActivity()?.showFragment(CheckoutSuccessFragment(), false)
                        }
                    }
                    Status.ERROR -> {
                        hideWaitDialog()
                        hideWait()
                        defaultActivity()?.showFragment(
                            SamsungFailedFragment.newInstance(
                                getString(R.string.checkout),
                                resource.error?.status
                            ), false
                        )
                    }
                    else -> {}
                }
            }
    }

    /**
     * Starts signing under the checkout wait dialog; the status from signStatus is compared with
     * each TPSignStatus value, so the server returns the raw value.
     */
    private fun processEsign() {
        showCheckoutWaitDialog()
        checkoutViewModel.signStatus(requireContext()).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    when (resource.data?.status) {
                        // INITIAL, IN_PROGRESS and ALLOW all lead to generateSign; unlike the
                        // status loop, IN_PROGRESS here does not wait before asking for a link.
                        TPSignStatus.INITIAL.value -> {
                            generateSign()
                        }
                        TPSignStatus.IN_PROGRESS.value -> {
                            generateSign()
                        }
                        TPSignStatus.SUCCESS.value -> {
                            checkoutAuthenticationFinal()
                        }
                        // MAX_REACHED, REJECTED and FAILED each close the dialogs and open the
                        // failure screen with the raw status value.
                        TPSignStatus.MAX_REACHED.value -> {
                            hideWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(
                                    getString(R.string.checkout),
                                    resource.data?.status
                                ), false
                            )
                        }
                        TPSignStatus.REJECTED.value -> {
                            hideWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(
                                    getString(R.string.checkout),
                                    resource.data?.status
                                ), false
                            )
                        }
                        TPSignStatus.FAILED.value -> {
                            hideWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(
                                    getString(R.string.checkout),
                                    resource.data?.status
                                ), false
                            )
                        }
                        TPSignStatus.ALLOW.value -> generateSign()
                        else -> {
                        }
                    }
                }
                Status.ERROR -> {
                    hideWaitDialog()
                    showError(resource.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Asks for a signing link, and either opens it, retries after a delay, fails on status 6, or
     * hands over to the status loop.
     */
    private fun generateSign() {
        checkoutViewModel.generateSign(requireContext()).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // For example, status 2 with no link sends message 21, which runs generateSign
                    // again 5 seconds later; status 1 or 2 with a link falls through and opens it.
                    if (resource.data?.status == 1 || resource.data?.status == 2) {
                        if (resource.data?.link == null) {
                            /**
                             * No link yet, retry after 5 seconds
                             */
                            handler.sendEmptyMessageDelayed(21, 5000)
                            return@observe
                        }
                    }
                    if (resource.data?.link != null) {
                        // The web fragment gets the link and a custom redirect prefix, and returns
                        // its result under "REQUEST_CODE_ESIGN_WEBVIEW", handled in
                        // onFragmentResult.
                        val esignProvider = EsignProvider(
                            esignLink = resource.data.link,
                            listCustomRedirect = listOf("sfkrdvn://")
                        )
                        val esignWebFragment = GenericEsignWebFragment.newInstance(
                            "",
                            "REQUEST_CODE_ESIGN_WEBVIEW",
                            esignProvider,
                            "",
                            -1,
                        )
                        defaultActivity()?.showFragment(esignWebFragment, true)
                        hideWaitDialog()
                    } else if (resource.data?.status == 6) {
                        hideWait()
                        hideWaitDialog()
                        defaultActivity()?.showFragment(
                            SamsungFailedFragment.newInstance(
                                getString(R.string.checkout),
                                resource.data?.status
                            ), false
                        )
                    } else {
                        // Any other status without a link, such as 3, sends message 22 and the
                        // status loop runs 100 ms later.
                        handler.sendEmptyMessageDelayed(22, 100)
                    }
                }
                Status.ERROR -> {
                    hideWaitDialog()
                    showError(resource.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Shows at most one such dialog at a time; hideWaitDialog clears the field so a later call can
     * show it again.
     */
    private fun showTpBankWaitDialog(title: String, desc: String) {
        if (kycWaitTpBankDialogFragment == null) {
            kycWaitTpBankDialogFragment = KycWaitCustomTextDialogFragment.newInstance(title, desc)
            kycWaitTpBankDialogFragment?.show(parentFragmentManager, "KYC_WAIT")
        }
    }

    /**
     * Polls the sign status after the web step. It returns early without a view, because getString
     * and viewLifecycleOwner need one when it runs from a delayed message.
     */
    private fun onEsignResponseDoSignStatusLooping() {
        if (view == null) return
        val title = getString(R.string.a_little_more)
        val desc = getString(R.string.a_little_more_desc)
        showTpBankWaitDialog(title, desc)
        // Each pass calls signStatus again and observes the new result, so polling continues only
        // through the messages sent below.
        checkoutViewModel.signStatus(requireContext(), "1")
            .observe(viewLifecycleOwner) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        esignStatus = resource.data?.status
                        when (resource.data?.status) {
                            TPSignStatus.INITIAL.value -> {
                                generateSign()
                            }
                            // IN_PROGRESS sends message 22, rerunning this loop every 5 seconds
                            // until another status arrives.
                            TPSignStatus.IN_PROGRESS.value -> {
                                handler.sendEmptyMessageDelayed(22, 5000)
                            }
                            TPSignStatus.SUCCESS.value -> {
                                checkoutAuthenticationFinal()
                            }
                            TPSignStatus.MAX_REACHED.value -> {
                                hideWaitDialog()
                                defaultActivity()?.showFragment(
                                    SamsungFailedFragment.newInstance(
                                        getString(R.string.checkout),
                                        resource.data?.status
                                    ), false
                                )
                            }
                            TPSignStatus.REJECTED.value -> {
                                hideWaitDialog()
                                defaultActivity()?.showFragment(
                                    SamsungFailedFragment.newInstance(
                                        getString(R.string.checkout),
                                        resource.data?.status
                                    ), false
                                )
                            }
                            TPSignStatus.FAILED.value -> {
                                hideWaitDialog()
                                defaultActivity()?.showFragment(
                                    SamsungFailedFragment.newInstance(
                                        getString(R.string.checkout),
                                        resource.data?.status
                                    ), false
                                )
                            }
                            // ALLOW only closes the wait dialogs here and leaves the user on the
                            // current screen.
                            TPSignStatus.ALLOW.value -> hideWaitDialog()
                            else -> {
                            }
                        }
                    }
                    Status.ERROR -> {
                        hideWaitDialog()
                        showError(resource.error)
                    }
                    else -> {}
                }
            }
    }

    /**
     * Checks the submitted liveness result using the mobile number, signature key and verification
     * id stored in the view model.
     */
    private fun verifyLiveness() {
        checkoutViewModel.verifyLiveness(
            requireContext(),
            VerifyLivenessRequest(
                mobile_number = checkoutViewModel.mobile_number.value,
                signature_key = checkoutViewModel.signatureKey.value,
                verification_id = checkoutViewModel.verificationId.value
            )
        ).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    when (it.data?.verify_status) {
                        // A valid result is tracked and then leads into processEsign.
                        VerifyLivenessStatus.VALID -> {
                            track("still_liveness-success", JSONObject().apply {
                                put("source", "SF")
                                put("entry_point", "sf_checkout-page")
                            })
                            hideWait()
                            processEsign()
                        }
                        // PENDING sends message 20, so verification is checked again every 4
                        // seconds.
                        VerifyLivenessStatus.PENDING -> {
                            handler.sendEmptyMessageDelayed(20, 4000)
                        }
                        else -> {
                            hideWait()
                            // One attempt left shows the last-attempt dialog and zero attempts
                            // opens the liveness-failed screen; any other count shows the plain
                            // fail dialog, and the dialogs' OK results restart capture through
                            // onFragmentResult.
                            if (it.data?.remaining_liveness_attempt == 1) {
                                VerificationLastAttemptDialog().show(parentFragmentManager, "")
                            } else if (it.data?.remaining_liveness_attempt == 0) {
                                defaultActivity()?.showFragment(LivenessFailedFragment(), false)
                            } else {
                                VerificationFailDialog().show(parentFragmentManager, "")
                            }
                            hideWait()
                        }
                    }
                }
                Status.ERROR -> {
                    hideWait()
                    showError(it.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Uses the same "KYC_WAIT" tag as the other wait dialog; the null check on the field alone
     * prevents duplicates.
     */
    private fun showCheckoutWaitDialog() {
        if (checkoutWaitDialogFragment == null) {
            checkoutWaitDialogFragment = CheckoutWaitDialogFragment()
            checkoutWaitDialogFragment?.show(parentFragmentManager, "KYC_WAIT")
        }
    }

    /**
     * Each dismiss has its own try, so a failure closing the first dialog still lets the second
     * close; a field is reset only when its dismiss did not throw.
     */
    private fun hideWaitDialog() {
        try {
            checkoutWaitDialogFragment?.dismiss()
            checkoutWaitDialogFragment = null
        } catch (e: Exception) {
        }

        try {
            kycWaitTpBankDialogFragment?.dismiss()
            kycWaitTpBankDialogFragment = null
        } catch (e: Exception) {
        }
    }

    /**
     * Code 20 verifies liveness, 21 asks for a signing link and 22 polls the sign status; a
     * message that arrives after the view is gone is dropped, and every message is reported as
     * handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 20 && view != null) {
            verifyLiveness()
        } else if (msg.what == 21 && view != null) {
            generateSign()
        } else if (msg.what == 22 && view != null) {
            onEsignResponseDoSignStatusLooping()
        }
        return true
    }
}
