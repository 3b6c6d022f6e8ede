/*
 * Implements a one-argument callback whose behaviour is picked by kind, with target cast to the
 * receiver that kind expects. Kinds 7 and 9 react to a Resource status, toggling the fragment's
 * loading indicator and passing errors to ServiceDispatcher. Kind 7 then opens the OTP method
 * dialog, while kind 9 records NFC registration and navigates. Kind 8 selects one Resolution from
 * a collection. Any other kind turns its argument into text, writing "(this Collection)" when the
 * argument is the receiver itself so that a collection containing itself does not recurse.
 */
package app.session

import app.samsung.EmergencyOtpFragment
import app.nfc.NfcWelcomeFragment
import app.feature.FeatureFactory
import app.idcard.KtpCaptureFragment
import app.analytics.KeyValueStore
import app.dialog.SelectOtpMethodDialog
import app.misc.ServiceDispatcher
import android.os.Bundle
import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.WorkflowType
import io.fotoapparat.parameter.Resolution

class SwitchLambda(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Kinds 7 and 9 return Unit because Function1 must produce a value, while kind 8 returns
        // the chosen Resolution.
        val unit = Unit
        val receiver = target
        when(kind) {
            7 -> {
                val fragment = receiver as EmergencyOtpFragment
                val resource = p1 as Resource<Any?>
                // Any status other than the three handled leaves the fragment untouched here,
                // unlike kind 9, which hides loading.
                when (resource.status) {
                    Status.LOADING -> fragment.showLoading()
                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        val signatureKey = fragment.viewModel.signatureKey
                        // A null data payload stores a null signature key rather than failing.
                        val data = resource.data as OtpDetailsResponse?
                        signatureKey.setValue(data?.signature_key)
                        // A missing mobile number becomes an empty string, so the dialog always
                        // receives a non-null value.
                        val value = fragment.viewModel.mobileNumber.value as String?
                        val mobileNumber = value ?: ""
                        val otpDetails = resource.data as OtpDetailsResponse?
                        SelectOtpMethodDialog.newInstance("REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW", "emergency_otp-page", "OTP_METHOD", false, mobileNumber, otpDetails).show(fragment.getParentFragmentManager(), "")
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        ServiceDispatcher.handleError(fragment, resource.error)
                    }
                    else -> {}
                }
                return unit
            }
            8 -> {
                val fragment = receiver as KtpCaptureFragment
                // Every element must be a Resolution, and any other element fails the cast with
                // ClassCastException.
                val iterable = p1 as Iterable<*>
                val size = fragment.pollIntervalMs
                val target = size * size
                val iterator = iterable.iterator()
                // Picks the candidate with the lowest |target - area| / aspectRatio, where target
                // is pollIntervalMs squared, e.g. 10 gives 100, so area 110 at ratio 5 scores 2 and
                // beats area 90 at ratio 1 (10). Ties keep the earlier candidate, and an empty input throws
                // NoSuchElementException.
                var best = iterator.next() as Resolution
                var bestScore = Math.abs(target - best.area) / best.aspectRatio
                while (iterator.hasNext()) {
                    val candidate = iterator.next() as Resolution
                    val score = Math.abs(target - candidate.area) / candidate.aspectRatio
                    if (score < bestScore) {
                        best = candidate
                        bestScore = score
                    }
                }
                return best
            }
            9 -> {
                val fragment = receiver as NfcWelcomeFragment
                val resource = p1 as Resource<Any?>
                when (resource.status) {
                    Status.LOADING -> fragment.showLoading()
                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        // While nfcReaderActive is true, success only hides loading: no flag is
                        // stored and no navigation happens.
                        if (!fragment.nfcReaderActive) {
                            val value = fragment.argsProvider as String
                            val appId = value
                            val completeKey = "registerNfcComplete_" + appId
                            // The value comes first and the key second in this call, and the flag
                            // is stored per app id under registerNfcComplete_ followed by that id.
                            KeyValueStore.put(java.lang.Boolean.TRUE, completeKey)
                            // The KYC path swaps in the app fragment through the activity and does
                            // nothing further when there is no activity. It returns before the
                            // fragment result is set or the back stack is popped.
                            if (fragment.workflowType as WorkflowType == WorkflowType.Kyc) {
                                val activity = fragment.getKycActivity()
                                if (activity != null) {
                                    val currentAppId = fragment.argsProvider as String
                                    val appTypeName = fragment.appType.name
                                    activity.showFragment(FeatureFactory.createAppFragment(currentAppId, appTypeName), false)
                                }
                                return unit
                            }
                            val parentFragmentManager = fragment.getParentFragmentManager()
                            val bundle = Bundle()
                            bundle.putInt("RESULT_CODE_KEY", -1)
                            // Outside KYC, the result is set on the parent manager before this
                            // fragment is popped from its back stack.
                            parentFragmentManager.setFragmentResult("REQUEST_KEY_VALIDATE_NFC_DONE", bundle)
                            fragment.getParentFragmentManager().popBackStack()
                        }
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        ServiceDispatcher.handleError(fragment, resource.error)
                    }
                    else -> fragment.hideLoading()
                }
                return unit
            }
            else -> return if (p1 === receiver) "(this Collection)" else p1.toString()
        }
    }
}
