package app.factory

import android.os.Bundle
import app.activation.KycFailedFragment
import app.samsung.SamsungFailedFragment

/**
 * Builds the KYC result pages shown in the SDK and checkout hosts.
 */
object CheckoutMessageFactory {

    /** The rejected page under the given title. */
    @JvmStatic
    fun createMessageFragment(title: String?): SamsungFailedFragment = SamsungFailedFragment.newInstance(title)

    /**
     * The KYC failed page. Each value is put only when present, so the page tells a missing value
     * from false or 0.
     */
    @JvmStatic
    fun createKycFailedFragment(expire: Boolean?, oldIdType: Int?, oldIdTypeMsg: String?, limit: Boolean?): KycFailedFragment {
        val bundle = Bundle()
        expire?.let { bundle.putBoolean("expire", it) }
        oldIdType?.let { bundle.putInt("oldIdtype", it) }
        oldIdTypeMsg?.let { bundle.putString("oldIdtypeMsg", it) }
        limit?.let { bundle.putBoolean("limit", it) }
        return KycFailedFragment().apply { arguments = bundle }
    }
}
