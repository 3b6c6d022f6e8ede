/*
 * Reacts to the results observed by the checkout screen. A single callback class, chosen by an
 * integer branch, turns each emitted value into calls on the CheckoutFragment it wraps. Most
 * branches take a Resource and split on its status: they show loading on LOADING, hide it and show
 * an error on ERROR, and move the flow forward on SUCCESS. The branches feed each other through
 * the fragment, whose migrationResult, retryCount, pollingJob and checkoutApi fields carry state
 * from one emission to the next.
 */
package app.activation

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.analytics.KeyValueStore
import app.factory.ServiceFactory
import app.kyc.util.PipelineCoroutine
import app.kyc2.AppType
import app.dialog.VerificationFailDialog
import app.pellerel.ui.PellerelConfirmDialog
import app.ui.util.RegistrationUtils
import com.welsanex.sfvnlibrary.bean.BizTokenResponse
import com.welsanex.sfvnlibrary.bean.LoanStatusResponse
import com.welsanex.sfvnlibrary.bean.NfcMigrationInitResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.SubmitLivenessResponse
import com.welsanex.sfvnlibrary.bean.TransactionStatus
import com.welsanex.sfvnlibrary.bean.VerifyLivenessResponse
import com.welsanex.sfvnlibrary.bean.VerifyLivenessStatus
import com.welsanex.sfvnlibrary.bean.WorkflowType
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResult
import com.welsanex.sfvnlibrary.bean.tpbankmigration.TpBankMigrationStatusResponse
import com.lorberex.sfvn.R
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Each instance is bound to one branch when it is built, so the same class can serve as several
 * observers, each expecting a different payload type.
 */
class ResourceObserver(
    private val fragment: CheckoutFragment,
    private val branch : Int
): Function1<Any?, Unit> {
    /**
     * The casts below check only the raw class at runtime because of erasure, so a Resource with
     * the wrong data type only fails later, when its data is read.
     */
    override fun invoke(p1: Any?) {
        // Values other than 0 to 6 fall into the final branch, which handles NFC migration
        // initialisation.
        when (branch) {
            0 -> {
                p1 as Resource<LoanStatusResponse>
                val fragment = fragment
                val resource = p1
                when (resource.status) {
                    Status.LOADING -> {
                        fragment.showLoading()
                    }

                    Status.ERROR -> {
                        fragment.hideLoading()
                        // Clearing this flag on failure means the transaction status counts as not
                        // yet fetched, so it can be requested again.
                        fragment.checkoutApi.isTransactionStatusFetched = false
                        fragment.showErrorMessage(resource.error?.message)
                    }

                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        val status = resource.data?.transaction_status
                        // The transaction status is compared against each enum's value in turn.
                        // For example, Expired gives the tenor error, PendingForSettlement gives
                        // the success screen, and any value outside the listed groups checks the
                        // migration status instead.
                        if (status == TransactionStatus.Initialized.value) {
                            fragment.startLivenessIfNeeded()
                        } else if (status == TransactionStatus.Cancelled.value
                            || status == TransactionStatus.Failed.value
                            || status == TransactionStatus.Denied.value
                            || status == TransactionStatus.Expired.value
                        ) {
                            fragment.hideLoading()
                            CheckoutFragment.showTenorErrorMessage(fragment)
                        } else if (status == TransactionStatus.Settled.value
                            || status == TransactionStatus.PendingForSettlement.value
                        ) {
                            fragment.hideLoading()
                            // Passing false as the second argument of navigateToFragment here
                            // differs from the NFC update navigation at the end, which passes
                            // true.
                            fragment.hostActivity?.navigateToFragment(CheckoutSuccessFragment(), false)
                        } else {
                            fragment.observeMigrationStatus()
                        }
                    }

                    else -> Unit
                }
            }
            1 -> {
                p1 as Resource<VerifyLivenessResponse>
                val fragment = fragment
                val resource = p1
                when (resource.status) {
                    Status.SUCCESS -> {
                        val verifyStatus = resource.data?.verify_status
                        // A valid result tracks the success event, stops liveness and moves on to
                        // the migration status check. A pending result hides nothing and waits for
                        // the handler.
                        if (verifyStatus == VerifyLivenessStatus.INSTANCE.valid) {
                            val properties = JSONObject().apply {
                                put("source", "SF")
                                put("entry_point", "sf_checkout-page")
                            }
                            AnalyticsTracker.trackEvent(
                                fragment,
                                "still_liveness-success",
                                properties
                            )
                            fragment.stopLiveness()
                            fragment.observeMigrationStatus()
                        } else if (verifyStatus == VerifyLivenessStatus.INSTANCE.pending) {
                            // This re-posts message 20 after 5000 ms. The liveness submit success
                            // in branch 5 posts the same message after 1 ms, so a pending
                            // verification keeps being re-triggered every five seconds until it
                            // resolves.
                            fragment.handler.sendEmptyMessageDelayed(20, 5000L)
                        } else {
                            fragment.hideLoading()
                            fragment.stopLiveness()
                            val attempts = resource.data?.remaining_liveness_attempt
                            // The remaining attempts count chooses the screen. A value of 1 shows
                            // the last-try dialog, 0 leaves for the liveness failed screen, and
                            // null or any other number, such as 2, shows the info dialog built
                            // with all-null texts.
                            when (attempts) {
                                1 -> {
                                    val infoFragment = VerificationFailDialog.createInfoFragment(fragment.getString(R.string.last_try_selfie_title),
                                        fragment.getString(R.string.last_try_selfie_desc),
                                        fragment.getString(R.string.try_last_time))
                                    // The dialog is shown with an empty tag, so nothing can look
                                    // it up later by tag.
                                    infoFragment.show(fragment.childFragmentManager, "")
                                }
                                0 -> {

                                    fragment.hostActivity?.navigateToFragment(LivenessFailedFragment(), false)
                                }
                                else -> {
                                    val infoFragment = VerificationFailDialog.createInfoFragment(null, null, null)
                                    infoFragment.show(fragment.childFragmentManager, "")
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        fragment.hideLoading()
                        fragment.stopLiveness()
                        fragment.showErrorMessage(resource.error?.message)
                    }

                    Status.LOADING -> {
                        val fragmentActivity = fragment
                        // The wait dialog is shown from a coroutine in the fragment's
                        // lifecycleScope, not in its view lifecycle scope.
                        fragmentActivity.lifecycleScope.launch {
                            fragmentActivity.showWaitDialog(
                                fragmentActivity.getString(R.string.a_little_more),
                                fragmentActivity.getString(R.string.a_little_more_desc)
                            )
                        }
                    }

                    else -> Unit
                }
            }
            2 -> {
                p1 as Resource<Unit>
                val fragment = fragment
                val resource = p1
                when (resource.status) {
                    Status.LOADING -> {
                        fragment.showLoading()
                    }

                    Status.SUCCESS -> {
                        // The KTP cache is cleared before continuing, and this path calls
                        // checkNfcAndProceed with true, while an approved migration calls it with
                        // false.
                        RegistrationUtils.clearKtpCache()
                        fragment.checkNfcAndProceed(true)
                    }

                    Status.ERROR -> {
                        fragment.hideLoading()
                        fragment.showErrorMessage("Error: ${resource.error?.message}")
                    }

                    else -> Unit
                }
            }
            3 -> {
                // This branch receives a bare BizTokenResponse, not a Resource, and only hides
                // loading. It ignores the token's content.
                p1 as BizTokenResponse
                val fragment = fragment
                fragment.hideLoading()

            }
            4 -> {
                p1 as Resource<TpBankMigrationStatusResponse>
                val fragment = fragment
                val resource = p1
                when (resource.status) {
                    Status.LOADING -> {
                        // When a poll is already in progress, a new loading emission stops the
                        // current polling job instead of showing the loading indicator.
                        if (fragment.migrationResult == MigrationResult.IN_PROGRESS) {
                            fragment.stopPolling()
                        } else {
                            fragment.showLoading()
                        }
                    }

                    Status.SUCCESS -> {
                        // A success with null data changes nothing, so any loading indicator stays
                        // as it is.
                        resource.data?.let { message ->
                            fragment.migrationResult = message.migrationResult
                            when (message.migrationResult) {
                                MigrationResult.APPROVED -> {
                                    // Both final outcomes, approved and rejected, reset retryCount
                                    // to 0 and clear the migration state before moving on.
                                    fragment.retryCount = 0
                                    fragment.hideLoading()
                                    fragment.resetMigrationState()
                                    fragment.checkNfcAndProceed(false)
                                }

                                MigrationResult.REJECTED -> {
                                    fragment.retryCount = 0
                                    fragment.hideLoading()
                                    fragment.resetMigrationState()
                                    // The extra arguments select a variant of the tenor error that
                                    // differs from the no-argument call used for failed
                                    // transactions in branch 0.
                                    CheckoutFragment.showTenorErrorMessage(fragment, null, 1)
                                }

                                MigrationResult.IN_PROGRESS -> {
                                    fragment.hideLoading()
                                    // stopPolling runs before the new job is assigned to
                                    // pollingJob. The job is launched in the view lifecycle scope,
                                    // so it is cancelled when the fragment's view is destroyed.
                                    // retryCount grows by one for each in-progress answer.
                                    fragment.stopPolling()
                                    fragment.retryCount++
                                    fragment.pollingJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                                        PipelineCoroutine(fragment, 7).invoke(this)
                                    }
                                }
                                MigrationResult.INITIALIZED -> {
                                    fragment.hideLoading()
                                    fragment.resetMigrationState()
                                    val txId =
                                        (fragment.agreementId as String)
                                    // The dialog takes its request key and transaction id through
                                    // its arguments Bundle. The response is expected under
                                    // REQUEST_KEY_SUBMIT_AGREEMENT_TPBANK_MIGRATION.
                                    PellerelConfirmDialog().apply {
                                        arguments = Bundle().apply {
                                            putString(
                                                "requestKey",
                                                "REQUEST_KEY_SUBMIT_AGREEMENT_TPBANK_MIGRATION"
                                            )
                                            putString(
                                                "transactionId",
                                                txId
                                            )
                                        }
                                    }.show(
                                        fragment.childFragmentManager,
                                        ""
                                    )
                                }
                                else -> {
                                    // Any other migration result shows this fixed text as the
                                    // error.
                                    fragment.showErrorMessage("-2 not found")
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        // An ERROR emission with a null error is ignored, which leaves loading and
                        // the migration state untouched.
                        resource.error?.let {
                            fragment.hideLoading()
                            fragment.resetMigrationState()
                            fragment.showErrorMessage(it.message)
                        }
                    }


                    else -> Unit
                }
            }
            5 -> {
                p1 as Resource<SubmitLivenessResponse>
                val fragment = fragment
                val resource = p1
                when (resource.status) {
                    Status.LOADING -> {
                        fragment.showLoading()
                    }

                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        fragment.checkoutApi.verificationId.value = resource.data?.verification_id?.toString()
                        // A 1 ms delay posts message 20 almost at once, so verification starts
                        // right after the verification id is stored as a string.
                        fragment.handler.sendEmptyMessageDelayed(20, 1L)
                    }

                    Status.ERROR -> {
                        fragment.hideLoading()
                        val msg = resource.error?.message
                        fragment.hideLoading()
                        // A null message falls back to the generic liveness failure dialog, tagged
                        // LIVENESS_ERROR. Either way, the failure event is tracked afterwards.
                        if (msg == null) {
                            VerificationFailDialog.createInfoFragment(
                                fragment.getString(R.string.liveness_failed_title_generic),
                                fragment.getString(R.string.liveness_failed_description_generic),
                                fragment.getString(R.string.liveness_failed_action_generic)
                            ).show(fragment.childFragmentManager, "LIVENESS_ERROR")
                        } else {
                            fragment.showErrorMessage(msg)
                        }

                        val properties = JSONObject().apply {
                            put("source", "SF")
                            put("entry_point", "sf_checkout-page")
                        }
                        AnalyticsTracker.trackEvent(
                            fragment,
                            "still_liveness-fail",
                            properties
                        )
                    }

                    else -> Unit
                }
            }
            6 -> {
                p1 as Resource<Unit>
                val fragment = fragment
                val resource = p1
                when (resource.status) {
                    Status.LOADING -> {
                        // Here loading hides the indicator and stops polling rather than showing a
                        // spinner. Success then goes back to the migration status check.
                        fragment.hideLoading()
                        fragment.stopPolling()
                    }

                    Status.SUCCESS -> {
                        fragment.observeMigrationStatus()
                    }

                    Status.ERROR -> {
                        // On error the migration state is reset but loading is not hidden.
                        fragment.resetMigrationState()
                        fragment.showErrorMessage(resource.error?.message)
                    }

                    else -> Unit
                }
            }
            else -> {
                p1 as Resource<NfcMigrationInitResponse>
                val fragment = fragment
                val resource = p1
                when (resource.status) {
                    Status.LOADING -> {
                        fragment.showLoading()
                    }
                    Status.SUCCESS -> {
                        val updateId = resource.data?.update_id
                        // The id is written to the store before the null check, so a null
                        // update_id is passed to putString as well.
                        KeyValueStore.putString("CACHE_UPDATE_ID", updateId)

                        // Navigation happens only when an id is present. Loading is not hidden on
                        // this path, and the next screen is built for the NFC migration update
                        // workflow.
                        resource.data?.update_id?.let { updateIdNonNull ->
                            fragment.hostActivity?.navigateToFragment(
                                ServiceFactory.newInstance(
                                    WorkflowType.NfcMigrationUpdate,
                                    updateIdNonNull,
                                    fragment.nfcRequired,
                                    fragment.extra,
                                    AppType.SF_APP,
                                ), true
                            )
                        }
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        fragment.showErrorMessage("Error: ${resource.error?.message}")
                    }
                    else -> {}
                }
            }
        }
    }
}
