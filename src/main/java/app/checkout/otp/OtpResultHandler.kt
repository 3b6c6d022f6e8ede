/*
 * Receives Resource results for CheckoutOtpFragment: mode 0 handles resend-OTP responses and any
 * other mode handles verify-OTP responses. The loading indicator is hidden only on SUCCESS or
 * ERROR, so other statuses leave it as it is. A resend success stores the returned bill code in
 * the view model. A verify success publishes "otpVerified" to the parent fragment manager and pops
 * this screen. A verify error whose status is in the listed codes opens SamsungFailedFragment, and
 * every other error shows a snackbar.
 */
package app.checkout.otp

import android.os.Bundle
import app.samsung.SamsungFailedFragment
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.tpbankmigration.PellerelRequestOtpResponse
import com.welsanex.sfvnlibrary.bean.tpbankmigration.TpBankMigrationVerifyOtpResponse
import com.lorberex.sfvn.R
import app.ui.util.SnackbarUtils

class OtpResultHandler(val fragment: CheckoutOtpFragment, val mode: Int) :
    Function1<Resource<Any>, Unit> {
    override fun invoke(it: Resource<Any>) {
        when (mode) {
            0 -> when (it.status) {
                Status.SUCCESS -> {
                    fragment.hideLoading()
                    // The nullable cast means missing data stores null as the bill code.
                    fragment.repository.value.billCode.value = (it.data as PellerelRequestOtpResponse?)?.billCode
                }

                Status.ERROR -> {
                    fragment.hideLoading()
                    SnackbarUtils.showErrorBean(fragment, it.error)
                }
                else -> {}
            }
            else -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        val bundle = Bundle()
                        bundle.putBoolean(
                            "hasServiceAgreement",
                            (it.data as TpBankMigrationVerifyOtpResponse?)?.hasUserAgreement ?: false
                        )
                        fragment.parentFragmentManager
                            .setFragmentResult("otpVerified", bundle)
                        // The result is set before popping, so the listener on the parent manager
                        // gets it as the screen closes.
                        fragment.parentFragmentManager.popBackStack()
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        // A null error gives a null status, which is not in the list, so the
                        // snackbar branch runs.
                        val err = it.error?.status
                        // These error codes open the result screen instead of a snackbar
                        if (err in listOf(
                                1006,
                                422,
                                2001,
                                1002,
                                3000,
                                3001,
                                3002,
                                1005,
                                2037,
                                2002
                            )
                        ) {
                            // The status matched a listed code, so error is non-null here; if
                            // hostActivity is null, no navigation happens.
                            fragment.hostActivity?.navigateToFragment(
                                SamsungFailedFragment.newInstance(
                                    fragment.getString(R.string.checkout),
                                    it.error!!.status
                                ),
                                false
                            )
                        } else {
                            SnackbarUtils.showErrorBean(fragment, it.error)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

}
