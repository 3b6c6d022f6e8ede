/*
 * Handles observed values for the KYC activity, with behaviour chosen by kind. Kind 0 handles a
 * first Resource, kind 1 stores a Location, and any other kind reads an application-status
 * Resource and picks the next screen. On success, kind 0 starts observing getApplicationStatus()
 * with a kind 2 handler wrapped in FunctionObserver, so the status path runs only after that first
 * request succeeds. Both Resource paths show the wait dialog on LOADING and dismiss it on SUCCESS
 * or ERROR.
 */
package app.kyc

import android.location.Location
import android.os.Bundle
import com.welsanex.samsung.financingvn.KycActivity
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.bean.ApplicationStatusResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import app.activation.KycFailedFragment
import app.activation.ActivationTpbankFragment
import app.dialog.KycStatusErrorDialog
import app.feature.FeatureFactory
import app.factory.CheckoutMessageFactory
import app.ui.util.SnackbarHelper
import ktp.photo.FunctionObserver

class KycActivityHandler(
    private val activity: KycActivity,
    private val kind: Int,
) : Function1<Any?, Unit>{
    override fun invoke(value: Any?) {
        if(kind == 0) {
            val it = value as Resource<*>
            KycActivity.REQUEST_CODE
            when (it.status) {
                Status.LOADING -> activity.showWaitDialog()
                Status.SUCCESS -> {
                    activity.dismissWaitDialog()

                    // The new handler has kind 2, so it takes the final else branch of invoke. The
                    // activity is the lifecycle owner of this observation.
                    activity.mainViewModel.getApplicationStatus().observe(activity,
                        FunctionObserver(KycActivityHandler(activity, 2), 1))
                }
                Status.ERROR -> {
                    activity.dismissWaitDialog()
                    // On failure the user sees both a get_config_fail snackbar and the
                    // KYC_STATUS_ERROR dialog.
                    SnackbarHelper.showMessage(
                        activity,
                        activity.getString(R.string.get_config_fail)
                    )
                    KycStatusErrorDialog().show(activity.supportFragmentManager, "KYC_STATUS_ERROR")
                }
                else -> {

                }
            }
        }

        else if(kind == 1) {
            // A null Location leaves activity.location at its previous value.
            val location = value as Location?
            if (location != null) {
                activity.location = location
            } else {
                KycActivity.REQUEST_CODE
            }
        }
        else{
            val it = value as Resource<*>
            KycActivity.REQUEST_CODE
            when (it.status) {
                Status.LOADING -> activity.showWaitDialog()
                Status.SUCCESS -> {
                    activity.dismissWaitDialog()

                    // status is null when the Resource carries no data. In that case neither valid
                    // nor expire reads as true, and the final else shows the error dialog.
                    val status = it.data as ApplicationStatusResponse?
                    if (status?.valid == true) {
                        if ((it.data as ApplicationStatusResponse?)?.flag == "KYC_IN_PROGRESS") {
                            val tid: String = activity.applicationId
                            activity.kycViewModel.checkKycStatus(tid).observe(
                                activity, activity.statusObserver
                            )
                        } else if ((it.data as ApplicationStatusResponse?)?.flag == "NEED_KYC_SKIP_NFC") {
                            activity.navigateToFragment(FeatureFactory.createAppFragment(activity.applicationId,
                                "SF_APP"), false)
                        } else if ((it.data as ApplicationStatusResponse?)?.flag == "SET_PIN") {
                            val fragment = ActivationTpbankFragment()
                            val bundle = Bundle()
                            // SET_PIN and TRANSACTION_IN_PROGRESS open the same fragment and
                            // differ only in the transaction_in_progress argument: false here,
                            // true below.
                            bundle.putBoolean("transaction_in_progress", false)
                            fragment.arguments = bundle
                            activity.navigateToFragment(fragment, false)
                        } else if ((it.data as ApplicationStatusResponse?)?.flag == "TRANSACTION_IN_PROGRESS") {
                            val fragment = ActivationTpbankFragment()
                            val bundle = Bundle()
                            bundle.putBoolean("transaction_in_progress", true)
                            fragment.arguments = bundle
                            activity.navigateToFragment(fragment, false)
                        }
                        else if ((it.data as ApplicationStatusResponse?)?.flag == "KYC_REJECT" && (it.data as ApplicationStatusResponse?)?.expire == false) {
                            activity.navigateToFragment(
                                CheckoutMessageFactory.createMessageFragment(
                                    activity.getString(R.string.kyc_title)),
                                false
                            )
                        }
                        else if ((it.data as ApplicationStatusResponse?)?.flag != "NEED_KYC") {
                            KycStatusErrorDialog().show(activity.supportFragmentManager, "KYC_STATUS_ERROR")
                        }
                    } else if ((it.data as ApplicationStatusResponse?)?.expire == true) {
                        val expire = (it.data as ApplicationStatusResponse?)?.expire
                        val oldIdType = (it.data as ApplicationStatusResponse?)?.old_idtype
                        val oldIdTypeMsg = (it.data as ApplicationStatusResponse?)?.old_idtype_msg
                        val limit = (it.data as ApplicationStatusResponse?)?.limit
                        val bundle = Bundle()
                        val fragment = KycFailedFragment()
                        // Each field becomes a bundle entry only when non-null, so the fragment
                        // sees a missing key for absent values; expire itself is always true on
                        // this path.
                        expire?.let {
                            bundle.putBoolean("expire", it)
                        }
                        oldIdType?.let {
                            bundle.putInt("oldIdtype", it)
                        }
                        oldIdTypeMsg?.let {
                            bundle.putString("oldIdtypeMsg", it)
                        }
                        limit?.let {
                            bundle.putBoolean("limit", it)
                        }
                        fragment.arguments = bundle
                        activity.navigateToFragment(fragment, false)

                    } else {
                        KycStatusErrorDialog().show(activity.supportFragmentManager, "KYC_STATUS_ERROR")
                    }
                }
                // Unlike kind 0, a failed status request shows only the dialog, with no snackbar.
                Status.ERROR -> {
                    activity.dismissWaitDialog()
                    KycStatusErrorDialog().show(activity.supportFragmentManager, "KYC_STATUS_ERROR")
                }
                else -> {
                }
            }
        }

    }
}
