/*
 * Handles Resource results from the fragment's signing calls, with branch selecting a handler: 0
 * for GenerateSignResponse, 1 for GenerateOtpResponse, 2 and any other value for
 * SignStatusResponse, and 3 for a BaseBean result. Each handler reads Resource.status, shows wait
 * UI on LOADING, and compares the response status with TPSignStatus values on SUCCESS. Depending
 * on that status it posts a delayed message to fragment.handler, calls back into the fragment, or
 * navigates through hostActivity. Branch 0 can observe a new OTP request with a branch-1 instance.
 * Messages 21 and 22 are sent to the fragment's handler, which decides what they trigger.
 */
package app.activation

import android.os.Bundle
import android.widget.Toast
import app.dialog.KycWaitDialog
import app.flags.FlagProvider
import app.samsung.SamsungFailedFragment
import app.ui.util.showErrorBean
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.EsignProvider
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.GenerateSignResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SignStatusResponse
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.TPSignStatus
import com.lorberex.sfvn.R
import ktp.photo.FunctionObserver

/**
 * Handles the results of the signing requests of [CheckoutContinueTransactionFragment];
 * [branch] selects which request's result is handled.
 */
class SigningResultObserver(
    private val fragment: CheckoutContinueTransactionFragment,
    private val branch: Int
) : (Any?) -> Any? {
    /**
     * Every branch casts result to Resource<*>, so a null or non-Resource argument throws. On
     * normal completion the method always returns Unit.
     */
    override operator fun invoke(result: Any?): Any? {
        when (branch) {
            0 -> {
                val handler = fragment.handler
                val resource = result as Resource<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        val response = resource.data as GenerateSignResponse?
                        val status = response?.status
                        // Emergency is checked before any sign status, so emergency_status 1
                        // starts the emergency flow whatever the status is.
                        if (response?.emergency_status == 1) {
                            fragment.startEmergencyFlow()
                        } else if ((status == TPSignStatus.IN_PROGRESS.value ||
                                status == TPSignStatus.SUCCESS.value) && response?.link == null) {
                            // IN_PROGRESS or SUCCESS without a link is not final yet, so message
                            // 21 is posted after 5000 ms.
                            handler.sendEmptyMessageDelayed(21, 5000)
                        } else if (response?.link != null) {
                            // A non-null link takes precedence over the failure statuses below.
                            // For example, status FAILED with a link still lands here.
                            fragment.dismissDialogs()
                            if (response?.isOpenNativeKvEsign() == true) {
                                val viewModel = fragment.signModel
                                val applicationId = fragment.checkoutViewModel.applicationId.value
                                // A null applicationId is sent as an empty string. The result is
                                // observed with the view lifecycle owner, so delivery stops once
                                // the view is destroyed.
                                val otpLiveData = viewModel.generateOtp(applicationId ?: "", "system")
                                otpLiveData.observe(
                                    fragment.viewLifecycleOwner,
                                    FunctionObserver(SigningResultObserver(fragment, 1), 3)
                                )
                            } else {
                                val link = response?.link
                                // The link cannot be null here because this branch is reached only
                                // when response.link is non-null.
                                val provider = EsignProvider(link!!, listOf("sfkrdvn://"))
                                val webViewFragment = EsignWebFragment()
                                val bundle = Bundle()
                                bundle.putParcelable("provider", provider)
                                bundle.putString("requestKey", "REQUEST_CODE_ESIGN_WEBVIEW")
                                bundle.putString("transactionId", "")
                                bundle.putInt("source", -1)
                                bundle.putString("entryPoint", "")
                                webViewFragment.arguments = bundle
                                // If hostActivity is null, the web fragment is built but nothing
                                // is shown.
                                fragment.hostActivity?.navigateToFragment(webViewFragment, true)
                            }
                        } else if (status == TPSignStatus.FAILED.value ||
                            status == TPSignStatus.MAX_REACHED.value ||
                            status == TPSignStatus.REJECTED.value) {
                            fragment.dismissDialogs()
                            val navigator = fragment.hostActivity
                            if (navigator != null) {
                                // FAILED, MAX_REACHED and REJECTED open the failed screen with the
                                // raw response status; navigation is skipped when hostActivity is
                                // null.
                                val title = fragment.getString(com.welsanex.samsung.financingvn.R.string.checkout)
                                navigator.navigateToFragment(SamsungFailedFragment.newInstance(
                                    title = title,
                                    status = response?.status), false)
                            }
                        } else if (status == TPSignStatus.UNKNOWN.value) {
                            fragment.dismissDialogs()
                            // UNKNOWN only closes the dialogs and shows a long toast, with no
                            // retry.
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.signing_status_error),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            // Any status not matched above posts message 22 after 100 ms.
                            handler.sendEmptyMessageDelayed(22, 100)
                        }
                    }

                    // Only ERROR is handled besides SUCCESS; LOADING and other states are ignored
                    // in this branch.
                    Status.ERROR -> {
                        fragment.showErrorBean(resource.error)
                    }

                    else -> {}
                }
            }
            1 -> {
                val resource = result as Resource<*>
                when (resource.status) {
                    Status.LOADING -> {
                        // Branch 1 uses the fragment's own loading indicator rather than the wait
                        // dialog the other branches show.
                        fragment.showLoading()
                    }

                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        val generateOtpResponse = resource.data as GenerateOtpResponse?
                        if (generateOtpResponse != null) {
                            // A null payload hides loading but delivers nothing to the fragment.
                            fragment.deliverOtpResult(generateOtpResponse)
                        }
                    }

                    Status.ERROR -> {
                        val error = resource.error
                        // An error object that is a GenerateOtpResponse is delivered like a
                        // successful response, and loading is hidden in both cases.
                        if (error is GenerateOtpResponse) {
                            fragment.deliverOtpResult(error)
                        } else {
                            fragment.showErrorBean(error)
                        }
                        fragment.hideLoading()
                    }
                    else -> {}
                }
            }
            2 -> {
                val handler = fragment.handler
                val resource = result as Resource<*>
                when (resource.status) {
                    Status.LOADING -> {
                        // Shown on every LOADING emission of the status request.
                        val title = fragment.getString(com.welsanex.samsung.financingvn.R.string.a_little_more)
                        val description = fragment.getString(com.welsanex.samsung.financingvn.R.string.a_little_more_desc)
                        fragment.showKycWaitDialog(title, description)
                    }

                    Status.SUCCESS -> {
                        val response = resource.data as SignStatusResponse?
                        val status = response?.status
                        if (response?.emergency_status == 1) {
                            // Unlike branch 0, emergency here shows an alert dialog on the child
                            // fragment manager instead of calling startEmergencyFlow.
                            FlagProvider.newEmergencyFlowAlertDialog().show(fragment.childFragmentManager, "")
                        } else if (status == TPSignStatus.SUCCESS.value) {
                            // The argument is always false here, because emergency_status 1 was
                            // handled by the previous condition.
                            fragment.handleSignResult(response?.emergency_status == 1)
                        } else if (status == TPSignStatus.IN_PROGRESS.value) {
                            // IN_PROGRESS polls again by posting message 22 after 5000 ms.
                            handler.sendEmptyMessageDelayed(22, 5000)
                        } else if (status == TPSignStatus.INITIAL.value) {
                            // INITIAL starts signature generation again.
                            fragment.generateSignature()
                        } else if (status == TPSignStatus.ALLOW.value) {
                            // ALLOW only closes the dialogs. A status matched by none of these
                            // conditions leaves the dialogs as they are.
                            fragment.dismissDialogs()
                        } else if (status == TPSignStatus.FAILED.value ||
                            status == TPSignStatus.MAX_REACHED.value ||
                            status == TPSignStatus.REJECTED.value) {
                            fragment.dismissDialogs()
                            val navigator = fragment.hostActivity
                            if (navigator != null) {
                                val message = fragment.getString(com.welsanex.samsung.financingvn.R.string.checkout)
                                navigator.navigateToFragment(
                                    SamsungFailedFragment.newInstance(
                                        title = message,
                                        status = response?.status),
                                    false
                                )
                            }
                        }
                    }

                    Status.ERROR -> {
                        fragment.showErrorBean(resource.error)
                    }
                    else -> {}
                }
            }
            3 -> {
                val resource = result as Resource<*>
                when (resource.status) {
                    Status.LOADING -> {
                        val title = fragment.getString(com.welsanex.samsung.financingvn.R.string.a_little_more)
                        val description = fragment.getString(com.welsanex.samsung.financingvn.R.string.a_little_more_desc)
                        fragment.showKycWaitDialog(title, description)
                    }
                    Status.SUCCESS -> {
                        // Dialogs are closed before the status check, so a status other than 1
                        // leaves the user on the current screen.
                        fragment.dismissDialogs()
                        val response = resource.data as BaseBean?
                        if (response?.status == 1) {
                            fragment.hostActivity?.navigateToFragment(CheckoutSuccessFragment(), false)
                        }
                    }
                    Status.ERROR -> {
                        fragment.dismissDialogs()
                        val navigator = fragment.hostActivity
                        if (navigator != null) {
                            val title = fragment.getString(com.welsanex.samsung.financingvn.R.string.checkout)
                            navigator.navigateToFragment(SamsungFailedFragment.newInstance(
                                title = title,
                                status = resource.error?.status), false)
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                val resource = result as Resource<*>
                when (resource.status) {
                    Status.LOADING -> {
                        // A dialog is created only when none is stored, so repeated LOADING
                        // emissions do not open several dialogs. It is shown on
                        // parentFragmentManager under tag KYC_WAIT.
                        if(fragment.loadingDialog == null) {
                            fragment.loadingDialog = KycWaitDialog()
                            fragment.loadingDialog!!.show(fragment.parentFragmentManager, "KYC_WAIT")
                        }
                    }

                    Status.SUCCESS -> {
                        val response = resource.data as SignStatusResponse?
                        val status = response?.status
                        if (response?.emergency_status == 1) {
                            fragment.startEmergencyFlow()
                        } else if (status == TPSignStatus.SUCCESS.value) {
                            // The argument is always false here, because emergency_status 1 was
                            // handled by the previous condition.
                            fragment.handleSignResult(response?.emergency_status == 1)
                        } else if (status == TPSignStatus.ALLOW.value ||
                            status == TPSignStatus.INITIAL.value ||
                            status == TPSignStatus.IN_PROGRESS.value) {
                            // This branch calls generateSignature for ALLOW, INITIAL and
                            // IN_PROGRESS alike, whereas branch 2 gives each of these statuses its
                            // own action.
                            fragment.generateSignature()
                        } else if (status == TPSignStatus.FAILED.value ||
                            status == TPSignStatus.MAX_REACHED.value ||
                            status == TPSignStatus.REJECTED.value) {
                            fragment.dismissDialogs()
                            val navigator = fragment.hostActivity
                            if (navigator != null) {
                                val title = fragment.getString(com.welsanex.samsung.financingvn.R.string.checkout)
                                navigator.navigateToFragment(SamsungFailedFragment.newInstance(
                                    title = title,
                                    status = response?.status), false)
                            }
                        }
                    }

                    // LOADING only opens the dialog, and no path in this branch clears
                    // fragment.loadingDialog.
                    Status.ERROR -> {
                        fragment.showErrorBean(resource.error)
                    }
                    else -> {}
                }
            }
        }
        // The return value is always Unit whichever branch ran.
        return Unit
    }

}
