/*
 * Reacts to each status emitted by a request's LiveData on one of three screens, picked by
 * pageType, and on success opens an OTP fragment for the same transaction. Every branch casts the
 * owner to the fragment class of its screen and the emitted value to Resource, then switches on
 * the status. LOADING shows a wait indicator. ERROR hides it, shows the error in a snackbar and
 * updates part of the screen. SUCCESS hides it and navigates. The OTP fragment gets a source tag,
 * the flowId given at construction, and the phone number, transaction id, application id and
 * signature key read from the owner at that moment.
 */
package app.activation

import androidx.lifecycle.Observer
import app.checkout.verify.EsignTransactionFragment
import app.kyc2.AppType
import app.misc.ServiceDispatcher
import app.samsung.BaseFragment2
import app.ui.util.SnackbarUtils
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status

class PageStatusObserver(owner: BaseFragment2, flowId: Int, pageType: Int) : Observer<Any?> {

    private val owner: BaseFragment2 = owner
    private val flowId: Int = flowId
    private val pageType: Int = pageType

    override fun onChanged(t: Any?) {
        when (pageType) {
            TYPE_ACTIVATION -> {
                val fragment = owner as ActivationTpbankFragment
                // A null emission reaches the !! below and throws NullPointerException, and
                // statuses other than the three handled are ignored.
                val resource = t as Resource<*>?
                when (resource!!.status) {
                    Status.SUCCESS -> {
                        fragment.dismissWaitDialog()
                        val navigator = fragment.hostActivity
                        // With no host activity the wait dialog is still dismissed, but no
                        // navigation happens.
                        if (navigator != null) {
                            // Unset LiveData values become empty strings, so the OTP fragment
                            // receives non-null text for all four.
                            val mobileNumber = fragment.viewModel.mobileNumber.value ?: ""
                            val transactionId = fragment.viewModel.transactionId.value ?: ""
                            val applicationId = fragment.viewModel.applicationId.value ?: ""
                            val signatureKey = fragment.viewModel.signatureKey.value ?: ""
                            // No app type is given on this path, while the last branch passes a
                            // fixed AppType constant.
                            val appType = null
                            val dialogFragment = ServiceDispatcher.createOtpEmergencyFragment(
                                "sf_activation-page", flowId, mobileNumber,
                                transactionId, applicationId, signatureKey, appType
                            )
                            navigator.navigateToFragment(dialogFragment, true)
                        }
                    }
                    Status.ERROR -> {
                        fragment.dismissWaitDialog()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                        fragment.refreshState()
                    }
                    // LOADING uses a titled wait dialog here, while the other two screens call
                    // showLoading.
                    Status.LOADING -> {
                        val title = fragment.getString(R.string.a_little_more)
                        val body = fragment.getString(R.string.a_little_more_desc)
                        fragment.showWaitDialog(title, body)
                    }
                    else -> {}
                }
            }
            // Same shape as the activation branch, but it reads from checkoutViewModel, tags the
            // OTP fragment as a checkout page and calls dismissDialogs on error.
            TYPE_CHECKOUT -> {
                val fragment = owner as CheckoutContinueTransactionFragment
                val resource = t as Resource<*>?
                when (resource!!.status) {
                    Status.LOADING -> fragment.showLoading()
                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        val navigator = fragment.hostActivity
                        if (navigator != null) {
                            val mobileNumber = fragment.checkoutViewModel.mobileNumber.value ?: ""
                            val transactionId = fragment.checkoutViewModel.transactionId.value ?: ""
                            val applicationId = fragment.checkoutViewModel.applicationId.value ?: ""
                            val signatureKey = fragment.checkoutViewModel.signatureKey.value ?: ""
                            val appType = null
                            val dialogFragment = ServiceDispatcher.createOtpEmergencyFragment(
                                "sf_checkout-page", flowId, mobileNumber,
                                transactionId, applicationId, signatureKey, appType
                            )
                            navigator.navigateToFragment(dialogFragment, true)
                        }
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                        fragment.dismissDialogs()
                    }
                    else -> {}
                }
            }
            else -> {
                // Any pageType other than 0 and 1 lands here, so the owner must be an
                // EsignTransactionFragment or this cast throws ClassCastException.
                val fragment = owner as EsignTransactionFragment
                val resource = t as Resource<*>?
                when (resource!!.status) {
                    Status.LOADING -> fragment.showLoading()
                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        val navigator = fragment.hostActivity
                        if (navigator != null) {
                            // Unlike the other branches, the two ids come straight from fragment
                            // properties, and the phone number is taken from lazyPhoneNumber.value
                            // with no empty-string fallback.
                            val phoneNumber = fragment.lazyPhoneNumber.value
                            val transactionId = fragment.transactionId
                            val applicationId = fragment.applicationId
                            val signatureKey = fragment.esignService.signatureKey.value ?: ""
                            val appType = AppType.MWG_SDK
                            val dialogFragment = ServiceDispatcher.createOtpEmergencyFragment(
                                "checkout-page", flowId, phoneNumber,
                                transactionId, applicationId, signatureKey, appType
                            )
                            navigator.navigateToFragment(dialogFragment, true)
                        }
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        SnackbarUtils.showErrorBean(fragment, resource.error)
                        // On error this screen re-evaluates its continue button instead of
                        // resetting dialogs.
                        fragment.updateContinueButton()
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        /**
         * Values for pageType; any other value selects the e-sign branch.
         */
        const val TYPE_ACTIVATION: Int = 0
        const val TYPE_CHECKOUT: Int = 1
    }
}
