/*
 * Handles sign-status polls (branch 0) and sign-generation results (any other branch) for
 * EsignTransactionFragment. Each follow-up is tagged with the entryPoint given at construction.
 * Waiting is done through fragment.handler: delayed messages with codes 354 or 21 carry entryPoint
 * as their object, so their handler receives the same entry point. A generation result can
 * schedule another message, open the returned link in EsignWebFragment, or start native OTP
 * generation. signRequested is cleared on every SUCCESS and ERROR of a generation result.
 */
package app.checkout.verify

import android.os.Bundle
import android.os.Message
import android.widget.Toast
import app.flags.FlagProvider
import app.dialog.KycWaitTpBankDialog
import app.ui.util.SnackbarUtils
import com.welsanex.sfvnlibrary.bean.EsignProvider
import com.welsanex.sfvnlibrary.bean.GenerateSignResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SignStatusResponse
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.TPSignStatus
import com.lorberex.sfvn.R

/** Sign status and sign generation callbacks for [EsignTransactionFragment]; [branch] selects the callback. */
internal class EsignStatusHandler(
    private val fragment: EsignTransactionFragment,
    private val entryPoint: String,
    private val branch: Int
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (branch) {
            0 -> EsignTransactionFragment.run {
                val resource = p1 as Resource<SignStatusResponse>
                when (resource.status) {
                    Status.LOADING -> {
                        val a_little_more = fragment.getString(R.string.a_little_more)
                        val a_little_more_desc = fragment.getString(R.string.a_little_more_desc)
                        // The dialog reference is kept in fragment.loadingDialog and is only
                        // created when none is held, so repeated LOADING emissions do not stack
                        // wait dialogs. It is shown on parentFragmentManager, unlike the
                        // childFragmentManager used elsewhere in these handlers.
                        if (fragment.loadingDialog == null) {
                            val parentFragmentManager = fragment.parentFragmentManager
                            val bundle = Bundle()
                            val newInstance = KycWaitTpBankDialog()
                            bundle.putString("title", a_little_more)
                            bundle.putString("desc", a_little_more_desc)
                            newInstance.arguments = bundle
                            fragment.loadingDialog = newInstance
                            newInstance.show(parentFragmentManager, "KYC_WAIT")
                        }
                    }

                    Status.ERROR -> {
                        fragment.dismissLoading()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                    }
                    Status.SUCCESS -> {
                        val status = resource.data?.status
                        // Here an emergency response only shows the emergency alert dialog. Unlike
                        // the generation branch, it does not fetch OTP details.
                        if (resource.data?.emergency_status == 1) {
                            fragment.emergencyStep = resource.data.emergency_status
                            FlagProvider.newEmergencyFlowAlertDialog().show(fragment.childFragmentManager, "")
                            return
                        }
                        when (resource.data?.status) {
                            TPSignStatus.SUCCESS.value -> {
                                fragment.navigateToResult(entryPoint)
                            }
                            // IN_PROGRESS posts message 354 with entryPoint after 5000 ms instead
                            // of acting now, and the loading dialog stays open meanwhile.
                            TPSignStatus.IN_PROGRESS.value -> {
                                fragment.handler.sendMessageDelayed(
                                    Message.obtain(fragment.handler, 354, entryPoint),
                                    5000L
                                )
                            }
                            TPSignStatus.INITIAL.value -> {
                                fragment.startSigning(entryPoint)
                            }
                            // ALLOW only closes the loading dialog and does nothing else.
                            TPSignStatus.ALLOW.value -> {
                                fragment.dismissLoading()
                            }
                            TPSignStatus.FAILED.value,
                            TPSignStatus.MAX_REACHED.value,
                            TPSignStatus.REJECTED.value -> {
                                fragment.showDeniedResult(entryPoint, resource.data.status)
                            }
                            TPSignStatus.UNKNOWN.value -> {
                                fragment.hideProgress()
                                fragment.dismissLoading()
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.signing_status_error), Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    else -> {/* this case will never happen */ }
                }
            }
            else -> EsignTransactionFragment.run {
                val resource = p1 as Resource<GenerateSignResponse>
                when (resource.status) {
                    Status.SUCCESS -> {
                        // signRequested is cleared first on both SUCCESS and ERROR, before any
                        // early return can skip it.
                        fragment.signRequested = false
                        if (resource.data?.emergency_status == 1) {
                            fragment.emergencyStep = resource.data.emergency_status
                            fragment.observeOtpDetails()
                            return
                        }
                        // Status 1 or 2 without a link is treated as not ready, so message 21 is
                        // posted after 5000 ms. For example, status 1 with a link skips this and
                        // takes the link branch.
                        if ((resource.data?.status == 1 || resource.data?.status == 2) && resource.data.link == null) {
                            fragment.handler.sendMessageDelayed(
                                Message.obtain(fragment.handler, 21, entryPoint),
                                5000L
                            )
                        } else if (resource.data?.link != null) {
                            // The link is stored in statusCode and the continue button is
                            // refreshed before the code chooses between native OTP and the web
                            // view.
                            fragment.statusCode = resource.data.link
                            fragment.dismissLoading()
                            fragment.updateContinueButton()
                            // On the native path, OTP generation is requested with "system" as the
                            // second argument and its result is handled by EsignResultHandler
                            // branch 3. The return skips the web view.
                            if (resource.data.isOpenNativeKvEsign()) {
                                fragment.lazyEsignViewModel.value.generateOtp(fragment.applicationId, "system")
                                    .observe(fragment.viewLifecycleOwner, EsignResultHandler(fragment, 3))
                                return
                            }
                            val provider = EsignProvider(
                                resource.data.link,
                                listOf("sfkrdvn://")
                            )
                            fragment.hostActivity?.apply {
                                navigateToFragment(
                                    EsignWebFragment().apply {
                                        // Only the provider and the request key carry data here;
                                        // the transaction id and entry point are empty, and the
                                        // source is -1.
                                        arguments = Bundle().also {
                                            it.putParcelable("argProvider", provider)
                                            it.putString("argRequestKey", "REQUEST_CODE_ESIGN_WEBVIEW")
                                            it.putString("argTransactionId", "")
                                            it.putInt("argSource", -1)
                                            it.putString("argEntryPoint", "")
                                        }
                                    }, true
                                )
                            }
                        } else {
                            // With no link, status 6 goes to the denied result and -1 to the error
                            // toast. Anything else, including null data, posts message 354 after
                            // only 100 ms.
                            if (resource.data != null && resource.data.status == 6) {
                                fragment.hideProgress()
                                fragment.showDeniedResult(entryPoint, resource.data.status)
                            } else if (resource.data != null && resource.data.status == -1) {
                                fragment.hideProgress()
                                fragment.dismissLoading()
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.signing_status_error), Toast.LENGTH_LONG).show()
                            } else {
                                fragment.handler.sendMessageDelayed(
                                    Message.obtain(fragment.handler, 354, entryPoint),
                                    100L
                                )
                            }
                        }
                    }

                    // No progress is hidden here; only signRequested is reset and the error shown.
                    Status.ERROR -> {
                        fragment.signRequested = false
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                    }
                    else -> {/* this case will never happen */ }
                }
            }
        }
    }
}
