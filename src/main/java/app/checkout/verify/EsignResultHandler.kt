/*
 * Turns asynchronous results for the e-sign checkout screen into UI steps on
 * EsignTransactionFragment. The integer branch fixed at construction decides how each delivered
 * value is cast and handled. Most branches take a Resource and switch on LOADING, SUCCESS and
 * ERROR to show or hide progress, open dialogs or navigate to a result. Branches also chain.
 * Branch 6 re-observes signStatus through branch 0, branch 4 can observe signUserAgreementFinal
 * through branch 9, and branch 9 (or any unlisted value) observes migrationStatus through an
 * IdCardResultObserver wired to branches 7 and 8. The chained observers are bound to the
 * fragment's viewLifecycleOwner, and several branches call requireContext or getString, which need
 * an attached fragment.
 */
package app.checkout.verify

import app.dialog.DialogTags
import android.widget.Toast
import app.analytics.AnalyticsTracker3
import app.dialog.SelectOtpMethodDialog
import app.idcard.IdCardResultObserver
import app.pellerel.ui.PellerelSignDialog
import app.ui.util.SnackbarUtils
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SignStatusResponse
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.TPSignStatus
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResult
import com.welsanex.sfvnlibrary.bean.tpbankmigration.TpBankMigrationStatusResponse
import com.welsanex.sfvnlibrary.model.MigrationStatus
import com.lorberex.sfvn.R

/** Result callbacks for [EsignTransactionFragment]; [branch] selects the callback. */
internal class EsignResultHandler(
    private val fragment: EsignTransactionFragment,
    private val branch: Int
) : (Any) -> Unit {

    /**
     * The argument's type is a precondition the caller must meet. Each branch casts p1 to the
     * class it expects, so a value of the wrong class throws ClassCastException, while the
     * Resource type argument is not checked at runtime.
     */
    override fun invoke(p1: Any) {
        when (branch) {
            0 -> EsignTransactionFragment.run {
                val resource = p1 as Resource<SignStatusResponse>
                when (resource.status) {
                    Status.SUCCESS -> {
                        // An emergency_status of 1 overrides the sign status. The step is stored
                        // on the fragment, the flow switches to observeOtpDetails, and the return
                        // leaves invoke before any status case runs.
                        if (resource.data?.emergency_status == 1) {
                            fragment.emergencyStep = resource.data.emergency_status
                            fragment.observeOtpDetails()
                            return
                        }
                        // A status matching none of these cases, or null data, does nothing and
                        // leaves any progress or loading indicator as it was.
                        when (resource.data?.status) {
                            TPSignStatus.SUCCESS.value -> {
                                fragment.navigateToResult("checkout-page")
                            }
                            // Statuses that still allow signing restart the signing step for the
                            // checkout-page entry point instead of reporting a result.
                            TPSignStatus.ALLOW.value,
                            TPSignStatus.INITIAL.value,
                            TPSignStatus.IN_PROGRESS.value -> {
                                fragment.hideProgress()
                                fragment.startSigning("checkout-page")
                            }
                            // Terminal failure statuses pass the raw status code on to
                            // showDeniedResult.
                            TPSignStatus.FAILED.value,
                            TPSignStatus.MAX_REACHED.value,
                            TPSignStatus.REJECTED.value -> {
                                fragment.hideProgress()
                                fragment.showDeniedResult(
                                    "checkout-page",
                                    resource.data.status
                                )
                            }
                            // UNKNOWN clears both the progress and the loading dialog before the
                            // toast appears.
                            TPSignStatus.UNKNOWN.value -> {
                                fragment.hideProgress()
                                fragment.dismissLoading()
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.signing_status_error), Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    // The analytics event is logged again on every LOADING emission, before
                    // loading is shown.
                    Status.LOADING -> {
                        AnalyticsTracker3.trackEvent(
                            "tpb_esign_view_popup_loading",
                            mapOf("event_id" to "2011.001.004")
                        )
                        fragment.showLoading()
                    }

                    Status.ERROR -> {
                        fragment.hideProgress()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                    }
                    else -> {}
                }
            }
            // Branch 1 handles OTP details for the emergency flow. The signature key is written to
            // esignService before the method dialog opens.
            1 -> EsignTransactionFragment.run {
                val resource = p1 as Resource<OtpDetailsResponse>
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.hideProgress()
                        fragment.esignService.signatureKey.value = resource.data?.signature_key
                        // The dialog receives the whole response, which may be null, together with
                        // the phone number from lazyPhoneNumber.
                        val dialog = SelectOtpMethodDialog.newInstance(
                            "REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW",
                            "checkout-page",
                            "OTP_METHOD",
                            false,
                            fragment.lazyPhoneNumber.value,
                            resource.data
                        )
                        dialog.show(fragment.childFragmentManager, "")
                    }

                    Status.LOADING -> {
                        fragment.showLoading()
                    }

                    Status.ERROR -> {
                        fragment.hideProgress()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                    }
                    else -> {}
                }
            }
            // Branch 2 ignores LOADING, so only dismissLoading on SUCCESS or ERROR closes a
            // loading view started elsewhere. On success the OTP method dialog is made
            // non-cancelable, so it cannot be dismissed by back press or outside touch.
            2 -> EsignTransactionFragment.run {
                val resource = p1 as Resource<BaseBean>
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.dismissLoading()
                        val dialog = SelectOtpMethodDialog.newOtpMethodDialog(
                            "checkout-page", "otpMethodDialog", fragment.lazyPhoneNumber.value
                        )
                        dialog.isCancelable = false
                        dialog.show(fragment.childFragmentManager, "otpMethodDialog")
                    }

                    Status.ERROR -> {
                        fragment.dismissLoading()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                    }

                    else -> {}
                }
            }
            3 -> EsignTransactionFragment.run {
                val resource = p1 as Resource<GenerateOtpResponse>
                when (resource.status) {
                    Status.LOADING -> {
                        fragment.showLoading()
                    }

                    Status.SUCCESS -> {
                        fragment.hideProgress()
                        // A SUCCESS with null data hides progress and does nothing else.
                        resource.data?.let { fragment.handleOtpResponse(it) }
                    }

                    Status.ERROR -> {
                        // An error object that is itself a GenerateOtpResponse goes to
                        // handleOtpResponse exactly as a successful payload would. Any other error
                        // becomes a snackbar, and progress is hidden after either path.
                        if (resource.error is GenerateOtpResponse) fragment.handleOtpResponse(resource.error as GenerateOtpResponse)
                        else SnackbarUtils.showErrorBean(fragment, resource.error)
                        fragment.hideProgress()
                    }
                    else -> {}
                }
            }
            // Branch 4 picks the next step from a migration status response. SHOW_ESIGN is used
            // here only as the code handed to showDeniedResult.
            4 -> EsignTransactionFragment.run {
                val response = p1 as TpBankMigrationStatusResponse
                val SHOW_ESIGN = 2058
                // Only an explicit 0 leads straight to the denied result. A null migrationStatus
                // fails this test and is stored as 0 below; for example, null gives a
                // MigrationStatus with status 0 whose migrationResult then chooses the step.
                if (response.migrationStatus == 0) fragment.showDeniedResult("checkout-page", SHOW_ESIGN)
                else {
                    // The snapshot is kept on the fragment, and the when below reads its
                    // properties through apply rather than reading the raw response.
                    fragment.migrationStatus = MigrationStatus(
                        response.migrationStatus ?: 0,
                        response.hasAgreementTimestamp,
                        response.hasVcOutstanding,
                        response.hasMigrationApproved,
                        response.migrationResult
                    )
                    fragment.hideProgress()
                    fragment.migrationStatus?.apply {
                        when (migrationResult) {
                            MigrationResult.APPROVED -> fragment.verifyAndSign()
                            MigrationResult.REJECTED -> fragment.showDeniedResult("checkout-page", SHOW_ESIGN)
                            MigrationResult.IN_PROGRESS -> fragment.launchRetry()
                            else -> {
                                // A timestamp is present but the migration is not yet approved, so
                                // the final user-agreement signing is requested. Its result goes
                                // to this class's default branch (9), which then observes
                                // migration status.
                                if (hasAgreementTimestamp && hasMigrationApproved.not()) {
                                    fragment.lazyPellerelService.value.signUserAgreementFinal(fragment.transactionId, true).observe(
                                        fragment.viewLifecycleOwner, EsignResultHandler(fragment, 9)
                                    )
                                } else if (hasAgreementTimestamp.not() && hasVietCreditOutstanding.not() || hasVietCreditOutstanding && status == 3) {
                                    fragment.showServiceAgreement(true)
                                } else if (hasVietCreditOutstanding) {
                                    PellerelSignDialog.newInstance(fragment.transactionId, "checkout-page").apply {
                                        isCancelable = false
                                    }.show(fragment.childFragmentManager, "pellerelAgreementDialog")
                                }
                            }
                        }
                    }
                }
            }
            // Branch 5 takes a bare error bean rather than a Resource, and only hides progress and
            // shows that bean.
            5 -> EsignTransactionFragment.run {
                val response = p1 as BaseBean
                fragment.hideProgress()
                SnackbarUtils.showErrorBean(fragment, response)
            }
            // Branch 6 queries the sign status again by applicationId on SUCCESS and feeds it back
            // into branch 0, so the usual status routing continues from there.
            6 -> EsignTransactionFragment.run {
                val resource = p1 as Resource<BaseBean>
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.hideProgress()
                        fragment.esignService.signStatus(fragment.applicationId)
                            .observe(fragment.viewLifecycleOwner, EsignResultHandler(fragment, 0))
                    }

                    Status.LOADING -> {
                        fragment.showLoading()
                    }

                    Status.ERROR -> {
                        // The error message, or an empty string when it is absent, is sent to
                        // analytics before the alert with its bundled image asset path is shown.
                        AnalyticsTracker3.trackEvent("validate_nfc_error", mapOf("error" to (resource.error?.message ?: "")))
                        fragment.hideProgress()
                        DialogTags.newAlertDialog(
                            "requestVerifyNfcFailed",
                            fragment.getString(R.string.verify_error_title),
                            "sf_id_card_edge_cases/es_edge_cases_mwg_old_id_card_front.png",
                            fragment.getString(R.string.verify_error_message),
                            fragment.getString(R.string.verify_error_button)
                        ).show(fragment.childFragmentManager, "")
                    }
                    else -> {}
                }
            }
            // Branch 7 handles a migration status delivered through IdCardResultObserver. Both
            // final outcomes zero migrationRetryCount and call resetRetryCount before moving on,
            // so a later retry sequence starts from zero. Any other result calls launchRetry and
            // leaves the counters unchanged.
            7 -> EsignTransactionFragment.run {
                val response = p1 as TpBankMigrationStatusResponse
                when (response.migrationResult) {
                    MigrationResult.APPROVED -> {
                        fragment.migrationRetryCount = 0
                        fragment.resetRetryCount()
                        fragment.verifyAndSign()
                    }
                    MigrationResult.REJECTED -> {
                        fragment.migrationRetryCount = 0
                        fragment.resetRetryCount()
                        fragment.showDeniedResult("checkout-page", 2058)
                    }
                    else -> fragment.launchRetry()
                }
            }
            // Branch 8 is that observer's error path. After the error is shown, the retry count is
            // reset, and the denied result uses the error bean's own status as its code.
            8 -> EsignTransactionFragment.run {
                val error = p1 as BaseBean
                SnackbarUtils.showErrorBean(fragment, error)
                fragment.resetRetryCount()
                fragment.showDeniedResult("checkout-page", error.status)
            }
            else -> EsignTransactionFragment.run {
                // The default branch, reached as 9, follows a successful agreement signing by
                // observing migrationStatus. The observer is an IdCardResultObserver whose result
                // and error listeners are branches 7 and 8.
                val resource = p1 as Resource<BaseBean>
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.hideProgress()
                        val transactionArgumentProvider = TransactionArgumentProvider(fragment, 1)
                        val idCardResultListener = EsignResultHandler(fragment, 7)
                        val errorResultListener = EsignResultHandler(fragment, 8)
                        val observer = IdCardResultObserver(transactionArgumentProvider, idCardResultListener, errorResultListener, 3)
                        fragment.lazyPellerelService.value.migrationStatus(fragment.applicationId).observe(fragment.viewLifecycleOwner, observer)
                    }
                    Status.LOADING -> fragment.showLoading()
                    Status.ERROR -> {
                        fragment.hideProgress()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                    }
                    else -> {}
                }
            }
        }
    }
}
