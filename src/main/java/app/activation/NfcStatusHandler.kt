package app.activation

import app.checkout.verify.CheckoutVerificationFragment
import app.dialog.InfoDialogFragment
import app.samsung.BaseFragment2
import app.ui.util.SnackbarUtils
import com.lorberex.sfvn.R
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.UserNfcStatus

/**
 * Handles the NFC status of the checkout screen: kind 0 a [CheckoutFragment] (SF app), any other
 * kind a [CheckoutVerificationFragment] (SDK). HAVE_NFC goes on, a failed read asks to try again,
 * and statuses still being worked on are polled with message 17. Without [fallback] (the first
 * check), a user with no NFC record or at the attempt limit is told so first; polls pass fallback
 * and keep polling those.
 */
class NfcStatusHandler(
    private val fragment: BaseFragment2,
    private val fallback: Boolean,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<*>
        when (resource.status) {
            Status.LOADING -> fragment.showLoading()
            Status.SUCCESS -> {
                fragment.hideLoading()
                val nfcStatus = UserNfcStatus.fromValue((resource.data as BaseBean?)?.status)
                when {
                    nfcStatus == UserNfcStatus.HAVE_NFC -> proceed()
                    nfcStatus == UserNfcStatus.FAILED -> InfoDialogFragment.newInstance(
                        "REQUEST_KEY_NFC_FAILED_TRY_AGAIN",
                        imagePath(),
                        fragment.getString(R.string.nfc_failed_title),
                        fragment.getString(R.string.nfc_failed_desc),
                        fragment.getString(R.string.try_again)
                    ).apply { isCancelable = false }.show(fragment.childFragmentManager, "")
                    !fallback && nfcStatus == UserNfcStatus.DONT_HAVE_NFC -> notRegistered()
                    !fallback && nfcStatus == UserNfcStatus.FAILED_MAX_ATTEMPT -> InfoDialogFragment.newInstance(
                        "REQUEST_KEY_NFC_FAILED_MAX_ATTEMPT",
                        imagePath(),
                        fragment.getString(R.string.nfc_failed_max_attempt_title),
                        fragment.getString(R.string.nfc_failed_max_attempt_desc),
                        fragment.getString(R.string.close)
                    ).apply { isCancelable = false }.show(fragment.childFragmentManager, "")
                    else -> handler().sendEmptyMessageDelayed(17, 5000)
                }
            }
            Status.ERROR -> {
                fragment.hideLoading()
                SnackbarUtils.showErrorBean(fragment, resource.error)
            }
            else -> {}
        }
    }

    private fun proceed() = when (kind) {
        0 -> (fragment as CheckoutFragment).showAutoOpenDialog()
        else -> (fragment as CheckoutVerificationFragment).navigateToSuccess()
    }

    private fun notRegistered() = when (kind) {
        0 -> (fragment as CheckoutFragment).showNfcNotRegisteredDialog()
        else -> (fragment as CheckoutVerificationFragment).showNfcDontHaveDialog()
    }

    private fun handler() = when (kind) {
        0 -> (fragment as CheckoutFragment).handler
        else -> (fragment as CheckoutVerificationFragment).handler
    }

    private fun imagePath() = when (kind) {
        0 -> "sf_nfc_migration/es_nfc_sf_verify.png"
        else -> "sf_nfc_migration/es_nfc_mwg_verify.png"
    }
}
