/*
 * Handles each value emitted to the e-sign OTP screen, with the constructor's type choosing the
 * branch: 0 for OTP generation results, 1 for a countdown flag, 2 for sign-status results and any
 * other type for OTP verification results. Each branch casts the value unchecked and drives the
 * fragment directly: it stores the generated OTP response, toggles loading and the resend row,
 * shows snackbars and opens the failure screen on terminal outcomes. A successful verification
 * calls observeSignStatus, and pending sign statuses post a delayed message to the fragment's
 * timer handler.
 */
package app.samsung

import android.view.View
import app.analytics.EventTracker
import app.flags.FlagProvider
import app.ui.util.SnackbarUtils
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SignStatusResponse
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.TPSignStatus
import com.lorberex.sfvn.R

class OtpResponseObserver(val fragment: EsignOtpFragment, val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A null or non-Resource value throws ClassCastException here, as it does in the
                // other Resource branches.
                val resource = value as Resource<*>
                when (resource.status) {
                    Status.LOADING -> fragment.showLoading()
                    Status.SUCCESS -> {
                        fragment.generateOtpResponse = resource.data as GenerateOtpResponse?
                        fragment.updateResendInfo()
                        fragment.hideLoading()
                        fragment.updateOtpViews()
                        // The snackbar appears only when the response status is in messageStatuses
                        // and the response carries a message.
                        if ((resource.data as GenerateOtpResponse?)?.status in EsignOtpFragment.messageStatuses)
                            (resource.data as GenerateOtpResponse?)?.message?.let { SnackbarUtils.showMessage(fragment, it) }
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        // The safe cast stores null when the error is not a GenerateOtpResponse,
                        // replacing any earlier response before the resend info is refreshed.
                        fragment.generateOtpResponse = resource.error as? GenerateOtpResponse
                        fragment.updateResendInfo()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                        fragment.updateOtpViews()
                    }
                    else -> {}
                }
            }
            1 -> {
                val isCountingDown = value as Boolean?
                fragment.viewBinding.rlResendOtp.visibility =
                    if (isCountingDown != false) View.GONE else View.VISIBLE
            }
            2 -> {
                val resource = value as Resource<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        val data = resource.data as SignStatusResponse?
                        if (data?.emergency_status == 1) {
                            FlagProvider.newEmergencyFlowAlertDialog().show(fragment.childFragmentManager, "")
                        } else {
                            val status = data?.status
                            when (status) {
                                TPSignStatus.SUCCESS.value -> fragment.sendResult(false)
                                TPSignStatus.ALLOW.value,
                                TPSignStatus.INITIAL.value,
                                TPSignStatus.IN_PROGRESS.value -> fragment.timerHandler.sendEmptyMessageDelayed(354, 3000L)
                                TPSignStatus.FAILED.value,
                                TPSignStatus.MAX_REACHED.value,
                                TPSignStatus.REJECTED.value -> {
                                    // Terminal statuses hide loading and open the failure screen
                                    // with the raw status; if hostActivity is null, only the
                                    // loading is hidden.
                                    fragment.hideLoading()
                                    fragment.hostActivity?.navigateToFragment(
                                        SamsungFailedFragment.newInstance(fragment.getString(R.string.kyc_title), status),
                                        false
                                    )
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        val error = resource.error
                        fragment.hideLoading()
                        SnackbarUtils.showErrorBean(fragment, error)
                    }
                    else -> {}
                }
            }
            else -> {
                val resource = value as Resource<*>
                when (resource.status) {
                    Status.LOADING -> fragment.showLoading()
                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        // Verification success hands over to sign-status observation.
                        fragment.observeSignStatus()
                    }
                    Status.ERROR -> {
                        // The entered OTP is cleared on every verification error.
                        fragment.viewBinding.pevOtp.text.clear()
                        fragment.hideLoading()
                        val error = resource.error
                        // Error status 2103 counts as an unsuccessful transaction and leads to the
                        // failure screen instead of a snackbar, without refreshing the OTP views.
                        if (error != null && error.status == 2103) {
                            EventTracker.trackEvent(
                                "trx_unsuccess",
                                mapOf("event_id" to "2009.000.${fragment.getEventSuffix()}")
                            )
                            fragment.hostActivity?.navigateToFragment(
                                SamsungFailedFragment.newInstance(fragment.getString(R.string.sign_the_agreement), error.status),
                                false
                            )
                        } else {
                            EventTracker.trackEvent(
                                "kv_esign_view_popup_error",
                                mapOf("event_id" to "4200.001.${fragment.getEventSuffix()}")
                            )
                            SnackbarUtils.showErrorBean(fragment, resource.error)
                            fragment.updateOtpViews()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
