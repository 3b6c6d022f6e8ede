/*
 * Reacts to each LiveData the OTP fragment observes, with mode choosing the handling. Mode 0
 * handles the signOffer result, 1 the selected OTP method and 2 the resend countdown flag. Any
 * other mode, passed as 3, handles resend requests. Modes 0 and 3 map a Resource status to the
 * wait dialog, error display and keyboard. Every mode reaches into the fragment's binding, view
 * model or handler, and the fragment registers each observer against viewLifecycleOwner.
 */
package app.samsung

import android.app.Activity
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.welsanex.sfvnlibrary.bean.OtpErrorCode
import com.welsanex.sfvnlibrary.bean.OtpMethod
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.lorberex.sfvn.R
import app.kyc2.AppType
import app.analytics.AnalyticsTracker2
import app.ui.util.maskPhone
import app.ui.util.showErrorBean
import java.util.concurrent.TimeUnit

class OtpResultObserver(private val owner: EmergencyOtpFragment, private val mode: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                // This cast throws ClassCastException if mode 0 receives anything other than a
                // Resource.
                value as Resource<*>
                when (value.status) {
                    Status.PROCESS -> {
                        owner.showWaitDialog()
                    }

                    Status.SUCCESS -> {
                        owner.dismissWaitDialog()
                        // The caller receives RESULT_OK under resultKey before this screen is
                        // popped.
                        owner.parentFragmentManager.setFragmentResult(
                            owner.resultKey.value,
                            Bundle().apply {
                                putInt("RESULT_CODE_KEY", Activity.RESULT_OK)
                            }
                        )
                        owner.parentFragmentManager.popBackStack()
                    }

                    Status.ERROR -> {
                        // Clearing the PIN lets the user type a new code straight away.
                        owner.viewBinding.pevOtp.text.clear()
                        owner.dismissWaitDialog()
                        owner.showErrorBean(value.error)

                        // An incorrect OTP only logs and keeps the user on this screen. Reaching
                        // the maximum number of attempts also leaves the screen.
                        if ((value.error)?.status == OtpErrorCode.IncorrectOtp.value) {
                            AnalyticsTracker2.trackFragmentEvent(owner, "incorrect_otp-popup", null)
                        } else if ((value.error)?.status == OtpErrorCode.MaxAttemptOtp.value) {
                            AnalyticsTracker2.trackFragmentEvent(owner, "max_attempt_otp-popup", null)

                            // SF_APP replaces the screen with a failure page that shows the
                            // status. MWG_SDK returns RESULT_CANCELED and the status, -1 if
                            // absent, to the caller, then pops.
                            when (owner.appType) {
                                AppType.SF_APP -> {
                                    owner.hostActivity?.navigateToFragment(
                                        SamsungFailedFragment.newInstance(
                                            owner.getString(R.string.sign_the_agreement),
                                            (value.error)?.status
                                        ), false
                                    )
                                }

                                AppType.MWG_SDK -> {
                                    owner.parentFragmentManager.setFragmentResult(
                                        owner.resultKey.value,
                                        Bundle().apply {
                                            putInt("RESULT_CODE_KEY", Activity.RESULT_CANCELED)
                                            putInt("RESULT_STATUS_KEY", value.error?.status ?: -1)
                                        }
                                    )
                                    owner.parentFragmentManager.popBackStack()
                                }
                            }
                        }

                        // Runs for every error, including after a max-attempt navigation or pop
                        // has been requested.
                        owner.showKeyboard()
                    }

                    else -> {}
                }
            }

            1 -> {
                val method = value as OtpMethod?
                owner.viewBinding.txtInfo.text = owner.getString(
                    when (method) {
                        OtpMethod.sms -> R.string.verify_otp_message_sms
                        OtpMethod.call -> R.string.verify_otp_message_call
                        OtpMethod.push -> R.string.verify_otp_message_push
                        OtpMethod.zalo -> R.string.verify_otp_message_zalo
                        else -> R.string.verify_otp_message_sms
                    },
                    owner.viewModel.mobileNumber.value?.maskPhone()
                )
            }

            2 -> {
                val enabled = value as Boolean?
                owner.viewBinding.rlResendSms.isEnabled = enabled == false
                owner.viewBinding.linearResend.isVisible = enabled == false
                owner.viewBinding.rlResendOther.isVisible = enabled == false
                owner.viewBinding.txtResendTimer.isVisible = enabled == true

            }

            else -> {
                // Mode 3 handles the results of requestOtp.
                value as Resource<*>
                when (value.status) {
                    Status.PROCESS -> {
                        owner.showWaitDialog()
                    }

                    Status.SUCCESS -> {
                        val time = System.currentTimeMillis()
                        // Writing the time back into arguments makes a recreated fragment compute
                        // its deadline from this resend in onCreate.
                        owner.arguments?.putLong("time", time)
                        owner.resendDeadline = time + TimeUnit.SECONDS.toMillis(30)

                        // Restarts the tick loop, which stops once the earlier deadline has
                        // passed.
                        owner.timerHandler.sendEmptyMessage(EmergencyOtpFragment.OTP_TIMER_ID)

                        owner.dismissWaitDialog()
                        owner.showKeyboard()
                    }

                    Status.ERROR -> {
                        owner.dismissWaitDialog()
                        owner.showErrorBean(value.error)
                        owner.showKeyboard()
                    }

                    else -> {}
                }
            }
        }
    }
}
