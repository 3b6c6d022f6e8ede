package app.kyc2

import android.location.Location
import app.checkout.verify.ActivationFragment
import app.checkout.verify.CheckoutSuccessFragment
import app.checkout.verify.KycFailedExpiredFragment
import app.dialog.KycStatusErrorDialog
import app.liveness.LivenessLandingFragment
import app.samsung.SamsungFailedFragment
import app.ui.util.SnackbarHelper
import com.welsanex.sfvnlibrary.MainSdkActivity
import com.welsanex.sfvnlibrary.bean.ApplicationStatusResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.lorberex.sfvn.R
import ktp.photo.FunctionObserver

/**
 * kind 0 stores a Location, kind 1 handles a Resource<Void?> result, and any other kind handles a
 * Resource<ApplicationStatusResponse>.
 */
class KycStatusHandler(val activity: MainSdkActivity, val kind : Int) : (Any?) -> Unit {


    override fun invoke(p1: Any?) {

        when(kind) {
            0 -> {
                // A null location leaves the last stored location unchanged.
                val location = p1 as Location?
                if(location != null) {
                    activity.lastLocation = location
                }

            }
            1 -> {

                // The cast is unchecked, so the caller must pass a Resource for kind 1.
                val resource = p1 as Resource<Void?>

                // observe status
                when (resource.status) {
                    Status.LOADING -> {
                        activity.showWaitDialog()
                    }
                    Status.SUCCESS -> {
                        activity.dismissWaitDialog()

                        val appStatus =
                            activity.mainViewModel.getApplicationStatus(activity.applicationId2)
                        // On success, the application status is fetched and observed by a kind-2
                        // instance of this handler.
                        appStatus.observe(activity, FunctionObserver(KycStatusHandler(activity, 2), 5))

                        }
                    Status.ERROR -> {
                        activity.dismissWaitDialog()

                        // Failure shows both a snackbar and the error dialog.
                        val message = activity.getString(R.string.get_config_fail)
                        SnackbarHelper.showMessage(activity, message)
                        val dialog = KycStatusErrorDialog()
                        dialog.show(activity.supportFragmentManager, "KYC_STATUS_ERROR")
                    }
                    else -> {}
                }

            }
            else -> {
                val resource = p1 as Resource<ApplicationStatusResponse>

                // SUCCESS and ERROR both dismiss the dialog shown on LOADING. Other statuses are
                // ignored.
                when (resource.status) {
                    Status.LOADING -> {

                        activity.showWaitDialog()
                    }
                    Status.SUCCESS -> {


                        activity.dismissWaitDialog()
                        // A valid response is routed by flag. Each navigation clears the back
                        // stack.
                        if(resource.data?.valid == true) {

                            if( resource
                                   .data.flag == "KYC_IN_PROGRESS") {
                                // While KYC is in progress, the KYC status is observed instead of
                                // navigating.
                                activity.kycViewModel
                                    .checkKycStatus(activity.applicationId2)
                                    .observe(activity, activity.resultObserver.value)
                            }
                            else if(resource.data.flag == "NEED_KYC_SKIP_NFC") {
                                val fragment = LivenessLandingFragment.createAppFragment(
                                    activity.applicationId2,
                                    "MWG_SDK")
                                activity.navigateToFragment(fragment, false)

                            }
                            else if(resource.data.flag == "SET_PIN") {
                                val fragment = ActivationFragment()
                                activity.navigateToFragment(fragment, false)


                            }
                            // handle if kyc reject and clicked retry
                            else if((resource.data.flag == "KYC_REJECT")
                                && (resource.data.expire == false)){
                                val message = SamsungFailedFragment.newInstance(
                                    activity.getString(R.string.kyc_title)
                                    )
                                activity.navigateToFragment(message, false)

                            }



                            else if(resource.data.flag == "INIT_TRANSACTION") {
                                val fragment = CheckoutSuccessFragment()
                                activity.navigateToFragment(fragment, false)

                            }


                            else if(resource.data.flag != "NEED_KYC") {
                                val dialog = KycStatusErrorDialog()
                                dialog.show(activity.supportFragmentManager, "KYC_STATUS_ERROR")


                            }

                        }
                        else {
                            // Expired responses go to the expired screen with the old ID type, its
                            // message and the limit. Null data or a non-expired invalid response
                            // shows the error dialog.
                            if(resource.data?.expire == true) {
                                activity.navigateToFragment( KycFailedExpiredFragment.newInstance(
                                    resource.data.expire,
                                    resource.data.old_idtype,
                                    resource.data.old_idtype_msg,
                                    resource.data.limit,

                                    ), false)
                            }
                            else {
                                val dialog = KycStatusErrorDialog()
                                dialog.show(activity.supportFragmentManager, "KYC_STATUS_ERROR")
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.dismissWaitDialog()
                        val dialog = KycStatusErrorDialog()
                        dialog.show(activity.supportFragmentManager, "KYC_STATUS_ERROR")
                    }
                    else -> {}
                } }

        }
    }
}
