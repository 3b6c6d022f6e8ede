/*
 * Reacts to the results of the checkout verification steps, with one branch per result type chosen
 * by kind. Kinds 0, 1, 3 and every other value read a Resource status and move the fragment
 * between loading, wait dialogs, error navigation and follow-up screens, while kind 2 only hides
 * loading. Kind 3 records the start time and verification id and posts handler message 20. Kind 0
 * posts that message again while a result is pending and reads the retryCount and startTime that
 * kind 3 and earlier failures set.
 */
package app.checkout.verify

import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker2
import app.analytics.KeyValueStore
import app.factory.ServiceFactory
import app.idcard.TakeNationalIdFragment
import app.dialog.VerificationFailDialog
import app.kyc2.AppType
import app.ui.util.RegistrationUtils
import app.ui.util.SnackbarUtils
import com.welsanex.sfvnlibrary.bean.BizTokenResponse
import com.welsanex.sfvnlibrary.bean.NfcMigrationInitResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.SubmitLivenessResponse
import com.welsanex.sfvnlibrary.bean.VerifyLivenessResponse
import com.welsanex.sfvnlibrary.bean.VerifyLivenessStatus
import com.welsanex.sfvnlibrary.bean.WorkflowType
import com.lorberex.sfvn.R
import kotlinx.coroutines.launch

/**
 * kind fixes, for the life of the instance, which branch of invoke runs and how p1 is cast; a p1
 * of another type throws ClassCastException.
 */
class LivenessResultHandler(
    private val fragment: CheckoutVerificationFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    /** The ID-card photos again, as the SDK's KYC opens them: the screen reads its workflow and application. */
    private fun idCardAgain(): TakeNationalIdFragment = ServiceFactory.newInstance(
        WorkflowType.Kyc, fragment.sessionIdLazy.value as String, fragment.nfcCheckEnabledLazy.value as Boolean,
        fragment.additionalArgumentLazy.value as Int, AppType.MWG_SDK
    )

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val resource = p1 as Resource<*>
                val status = resource.status
                val b = fragment
                // Branches here use Status ordinals, and ordinal 3 or any higher one falls through
                // with no action.
                when (status.ordinal) {
                    0 -> {
                        var verify_status: String? = null
                        val data = resource.data as VerifyLivenessResponse?
                        if (data != null) {
                            verify_status = data.verify_status
                        }
                        // A null response leaves verify_status null, which takes the last branch
                        // when neither constant is null.
                        if (verify_status == VerifyLivenessStatus.INSTANCE.valid) {
                            b.hideLoading()
                            b.dismissWaitDialog()
                            b.checkNfcStatus(false)
                        } else if (verify_status == VerifyLivenessStatus.INSTANCE.pending) {
                            // A pending result leaves the loading state and wait dialog up and
                            // re-posts message 20 after 4 s, the same message kind 3 posts after a
                            // successful submit.
                            b.handler.sendEmptyMessageDelayed(20, 4000L)
                        } else {
                            b.hideLoading()
                            b.dismissWaitDialog()
                            val data2 = resource.data as VerifyLivenessResponse?
                            val remaining_liveness_attempt = if (data2 != null) data2.remaining_liveness_attempt else null
                            // The remaining attempts decide the outcome: 1 shows the last-try
                            // dialog and counts a retry, 0 resets the count and returns to the
                            // ID-card screen, and null or any other number shows the generic
                            // failure dialog.
                            if (remaining_liveness_attempt != null && remaining_liveness_attempt == 1) {
                                // retryCount lives on the fragment, so failures across invocations
                                // keep adding to it until the blocked case resets it to 0.
                                b.retryCount++
                                AnalyticsTracker.track("liveness_failed-last-attempt", mapOf("failure_reason" to "mismatch"))
                                val str = b.getString(R.string.last_try_selfie_title)
                                val str2 = b.getString(R.string.last_try_selfie_desc)
                                val str3 = b.getString(R.string.try_last_time)
                                VerificationFailDialog.createInfoFragment(str, str2, str3)
                                    .show(b.childFragmentManager, "")
                            } else if (remaining_liveness_attempt != null && remaining_liveness_attempt == 0) {
                                b.retryCount = 0
                                AnalyticsTracker.logEvent(
                                    "liveness-blocked", mapOf(
                                        "failure_reason" to "mismatch"
                                    )
                                )
                                val kycActivity = b.hostActivity
                                // Without a host activity, nothing happens and the user stays on
                                // this screen.
                                if (kycActivity != null) {
                                    kycActivity.navigateToFragment(
                                        idCardAgain(),
                                        false
                                    )
                                }
                            } else {
                                // This is measured from the startTime set on submit success; a
                                // start at 10,000 ms and a failure at 16,500 ms log 6,500.
                                val processingTime = System.currentTimeMillis() - b.startTime
                                b.retryCount++
                                AnalyticsTracker.logEvent(
                                    "liveness_failed", mapOf(
                                        "failure_reason" to "mismatch",
                                        "processing_time" to processingTime,
                                        "retry_count" to b.retryCount
                                    )
                                )
                                val createInfoFragment = VerificationFailDialog.createInfoFragment(null, null, null)
                                createInfoFragment.show(b.childFragmentManager, "")
                            }
                        }
                    }
                    1 -> {
                        b.hideLoading()
                        b.dismissWaitDialog()
                        // The error status and message are passed on as they are, and both are
                        // null when the resource carries no error.
                        val error = resource.error
                        val status2 = error?.status
                        val error2 = resource.error
                        b.navigateToError(error2?.message, status2)
                    }
                    2, 4 -> {
                        val string = b.getString(R.string.a_little_more)
                        val string2 = b.getString(R.string.a_little_more_desc)
                        // The dialog call is launched in the fragment's lifecycleScope, so it is
                        // tied to that lifecycle and cancelled with it.
                        b.lifecycleScope.launch {
                            b.showWaitDialog(string, string2)
                        }
                    }
                }
            }
            1 -> {
                val resource2 = p1 as Resource<*>
                val status3 = resource2.status
                val b2 = fragment
                when (status3) {
                    // Loading only shows the spinner; unlike kind 3, there is no INIT case here.
                    Status.LOADING -> {
                        b2.showLoading()
                    }
                    Status.SUCCESS -> {
                        b2.hideLoading()
                        // The update id is stored whether or not it is null, but navigation
                        // follows only a non-null id and an attached host activity.
                        KeyValueStore.put(
                            "CACHE_UPDATE_ID", (resource2.data as NfcMigrationInitResponse?)?.update_id
                        )
                        val data3 = resource2.data as NfcMigrationInitResponse?
                        val update_id = data3?.update_id
                        if (update_id != null) {
                            val kycActivity = b2.hostActivity
                            if (kycActivity != null) {
                                kycActivity.navigateToFragment(
                                    ServiceFactory.newInstance(
                                        WorkflowType.NfcMigrationUpdate, update_id, true,
                                        b2.additionalArgumentLazy.value as Int, AppType.MWG_SDK
                                    ),
                                    true
                                )
                            }
                        }
                    }
                    Status.ERROR -> {
                        b2.hideLoading()
                        var error6: String? = null
                        // The error text is Error: plus the message, with code -6: a message
                        // timeout becomes Error: timeout, and a null message appends the text
                        // null.
                        val num3 = -6
                        val strBuild = StringBuilder("Error: ")
                        val error3 = resource2.error
                        var message: String? = if (error3 != null) error3.message else null
                        strBuild.append(message)
                        error6 = strBuild.toString()
                        b2.navigateToError(error6, num3)
                    }
                    else -> {}
                }
            }
            2 -> {
                val response = p1 as BizTokenResponse
                // The token response only ends the loading state.
                fragment.hideLoading()
            }
            3 -> {
                val resource3 = p1 as Resource<*>
                val status4 = resource3.status
                val b3 = fragment
                when (status4) {
                    Status.INIT, Status.LOADING -> {
                        b3.showLoading()
                    }
                    Status.SUCCESS -> {
                        AnalyticsTracker2.trackScreen(b3, "liveness_verification-page", null)
                        // startTime is what kind 0 subtracts to get processing_time when reporting
                        // a failure.
                        b3.startTime = System.currentTimeMillis()
                        val data4 = resource3.data as SubmitLivenessResponse?
                        if (data4 != null) {
                            val verification_id = data4.verification_id
                            if (verification_id != null) {
                                b3.verificationId = verification_id.toInt()
                            }
                        }
                        // Posting message 20 after 100 ms hands the next step to the fragment's
                        // handler, and kind 0 re-posts it while the result is pending.
                        b3.handler.sendEmptyMessageDelayed(20, 100L)
                    }
                    Status.ERROR -> {
                        b3.hideLoading()
                        val error4 = resource3.error
                        val status5 = error4?.status
                        // Status 9999 sends the user back to the ID-card screen instead of showing
                        // an error.
                        if (status5 != null && status5 == 9999) {
                            val kycActivity = b3.hostActivity
                            if (kycActivity != null) {
                                kycActivity.navigateToFragment(idCardAgain(), false)
                            }
                        } else {
                            val error5 = resource3.error
                            var message: String? = if (error5 != null) error5.message else null
                            // A server message is shown as a snackbar without counting a retry.
                            // Only an error with no message increments retryCount.
                            if (message != null) {
                                SnackbarUtils.showMessage(b3, message)
                            } else {
                                b3.retryCount++
                                val string3 = b3.getString(R.string.liveness_failed_title_generic)
                                val string4 = b3.getString(R.string.liveness_failed_description_generic)
                                val string5 = b3.getString(R.string.liveness_failed_action_generic)
                                val failDialog = VerificationFailDialog.createInfoFragment(string3, string4, string5)
                                failDialog.show(b3.childFragmentManager, "LIVENESS_ERROR")
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Any kind other than 0 to 3 ends here. On success, it clears the KTP cache and
                // calls checkNfcStatus with true, where the valid liveness path in kind 0 passes
                // false.
                val resource4 = p1 as Resource<*>
                val status6 = resource4.status
                val b4 = fragment
                when (status6) {
                    Status.LOADING -> {
                        b4.showLoading()
                    }
                    Status.SUCCESS -> {
                        RegistrationUtils.clearKtpCache()
                        b4.checkNfcStatus(true)
                    }
                    Status.ERROR -> {
                        b4.hideLoading()
                        var error7: String? = null
                        // This uses the same Error: prefix format as kind 1, but with code -7.
                        val num5 = -7
                        val strBuild2 = StringBuilder("Error: ")
                        val error8 = resource4.error
                        var message2: String? = if (error8 != null) error8.message else null
                        strBuild2.append(message2)
                        error7 = strBuild2.toString()
                        b4.navigateToError(error7, num5)
                    }
                    else -> {}
                }
            }
        }
    }
}
