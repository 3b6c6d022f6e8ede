package app.activation

import app.analytics.AnalyticsTracker
import app.checkout.verify.CheckoutVerificationFragment
import app.checkout.verify.LivenessResultHandler
import app.kyc.viewmodel.KycViewModel
import app.samsung.BaseFragment2
import app.ui.util.SnackbarUtils
import com.megvii.meglive_sdk.listener.DetectCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.welsanex.sfvnlibrary.bean.SubmitLivenessRequest
import ktp.photo.FunctionObserver
import liveness.SubmitLivenessInput
import java.util.concurrent.Callable

/**
 * Runs once the camera permission is granted: starts a selfie liveness detection and submits its
 * result. Kind 1 serves a [CheckoutFragment] (SF app), any other kind a
 * [CheckoutVerificationFragment] (SDK); the submit result goes to that screen's handler, which
 * then polls the verification.
 */
class LivenessStarter(private val kind: Int, private val fragment: BaseFragment2) : Callable<Unit>, DetectCallback {

    override fun call() {
        MegLiveManager.getInstance().startDetect(fragment.requireContext(), this)
    }

    override fun onDetectFinish(token: String?, errCode: Int, errorMsg: String?, data: String?) {
        // A view is needed to observe the submit; a detection that ends after it is gone is dropped.
        if (fragment.view == null) return
        // Codes 1000 and 2000 count as success only when both token and data are present.
        if ((errCode == 1000 || errCode == 2000) && token != null && data != null) {
            when (kind) {
                1 -> {
                    val checkoutFragment = fragment as CheckoutFragment
                    val checkoutApi = checkoutFragment.checkoutApi
                    checkoutApi.submitLiveness(
                        SubmitLivenessRequest(checkoutApi.mobileNumber.value, token, data, checkoutApi.signatureKey.value)
                    ).observe(checkoutFragment.viewLifecycleOwner, FunctionObserver(ResourceObserver(checkoutFragment, 5), 4))
                }
                else -> {
                    val verificationFragment = fragment as CheckoutVerificationFragment
                    verificationFragment.processStarted = true
                    val viewModel = verificationFragment.viewModelLazy.value as KycViewModel
                    val applicationId = verificationFragment.sessionIdLazy.value as String? ?: ""
                    viewModel.submitLiveness(SubmitLivenessInput(applicationId, null, token, data, null))
                        .observe(verificationFragment.viewLifecycleOwner, FunctionObserver(LivenessResultHandler(verificationFragment, 3), 11))
                }
            }
        } else {
            AnalyticsTracker.track("still_liveness-fail", mapOf("error_code" to errCode))
            SnackbarUtils.showMessage(fragment, errorMsg ?: "")
        }
    }
}
