/*
 * Opens CheckoutOtpFragment once a pellerel OTP request succeeds, passing the bill code, the OTP
 * method fixed at construction, the phone number and the fragment's transaction id. A null
 * response or bill code becomes an empty string. LOADING does nothing, and ERROR dismisses loading
 * and shows the error.
 */
package app.checkout.verify

import android.os.Bundle
import app.checkout.otp.CheckoutOtpFragment
import app.ui.util.SnackbarUtils
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.tpbankmigration.PellerelRequestOtpResponse

/** Opens the OTP screen once the pellerel OTP request succeeds. */
internal class PellerelOtpHandler(
    private val fragment: EsignTransactionFragment,
    private val method: Int
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        EsignTransactionFragment.run {
            val resource = p1 as Resource<PellerelRequestOtpResponse>
            when (resource.status) {
                Status.SUCCESS -> {
                    // If hostActivity is null, the successful result is dropped without any
                    // navigation.
                    fragment.hostActivity?.navigateToFragment(
                        CheckoutOtpFragment().apply {
                            arguments = Bundle().also {
                                it.putString("billCode", resource.data?.billCode.orEmpty())
                                it.putInt("method", method)
                                it.putString("mobileNumber", fragment.lazyPhoneNumber.value)
                                it.putString("transactionId", fragment.transactionId)
                            }
                        }, true
                    )
                }

                Status.LOADING -> {

                }

                Status.ERROR -> {
                    fragment.dismissLoading()
                    SnackbarUtils.showErrorBean(fragment, resource.error)
                }
                else -> {}
            }
        }
    }
}
