/*
 * Shows a failure screen whose analytics event, image and label texts depend on a status code read
 * from the fragment arguments. newInstance packs title, optional status and message into the
 * arguments, and three lazy PageArgumentReader values read them back for the toolbar, the status
 * checks and the header text. The status is sorted into groups: code 2103, the unable list, FAILED
 * or MAX_REACHED, the reject list, and everything else including null. The view binding comes from
 * ViewBindingDelegate, so it is only read after the view exists.
 */
package app.samsung

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsTracker2
import app.lanrotor.handlers.ViewClickListener
import app.ui.util.ConfigLoader
import app.ui.util.ImageLoader
import com.welsanex.sfvnlibrary.bean.TPSignStatus
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.FragmentSamsungFailedBinding

class SamsungFailedFragment : BaseFragment2() {
    private val bindingDelegate = ViewBindingDelegate(this)

    private val viewBinding: FragmentSamsungFailedBinding by bindingDelegate

    private val titleSource = lazy(PageArgumentReader(this, 0))
    val statusSource = lazy(PageArgumentReader(this, 1))
    private val headerSource = lazy(PageArgumentReader(this, 2))

    /**
     * Lookups pass a nullable Int, so a null status never matches this list or rejectCodes.
     */
    val unableCodes: List<Int> = listOf(2048, 2037)

    /**
     * Mixes the REJECTED enum value with literal codes; all are checked only with contains.
     */
    val rejectCodes: List<Int> = listOf(TPSignStatus.REJECTED.value, 1002, 1005, 1006, 2001, 2010, 2058, 3000, 3001, 3002)

    companion object TRACKER {
        fun newInstance(title: String?, status: Int? = null, message: String? = null): SamsungFailedFragment {
            return SamsungFailedFragment().apply {
                arguments = Bundle().apply {
                    putString("argPageTitle", title)
                    // A null status leaves no key in the bundle at all.
                    status?.let { putInt("argErrorCode", it) }
                    putString("argErrorMessage", message)
                }
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // Only inflates; the binding is attached lazily on first read of viewBinding.
        val inflate = layoutInflater.inflate(R.layout.fragment_samsung_failed, container, false)
        return inflate
    }

    override fun onStart() {
        super.onStart()
        // Reject and unable codes send the same trx_denied event; any other status, including null
        // and 2103, records a page view instead.
        val num = statusSource.value as Int?
        if (rejectCodes.contains(num)) {
            AnalyticsTracker.track("trx_denied", mapOf("event_id" to "2002.000.003"))
        } else if (unableCodes.contains(num)) {
            AnalyticsTracker.track("trx_denied", mapOf("event_id" to "2002.000.003"))
        } else {
            AnalyticsTracker2.trackPage(this, "sf_reject-page", null)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val intValue = statusSource.value as Int?

        val img: String = if (intValue != null && intValue == 2103 || rejectCodes.contains(intValue) || unableCodes.contains(intValue)) {
            // 2103, reject and unable codes pick the first asset set, everything else the second.
            // For example status 2048 with ordinal 0 gives the cant_make_transaction image, null
            // with ordinal 0 gives the failed_kyc image; ordinal 1 gives the same image either
            // way.
            when (appType.ordinal) {
                0 -> "samsung_financing/es_sf_merchant_side_cant_make_transaction.png"
                1 -> "sfxmwg/es_sfxmwg_unable_transaction.png"
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            when (appType.ordinal) {
                0 -> "samsung_financing/es_sf_merchant_side_failed_kyc.png"
                1 -> "sfxmwg/es_sfxmwg_unable_transaction.png"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        val it: FragmentSamsungFailedBinding = viewBinding
        ImageLoader.loadImage(it.image, img)
        val value = this.statusSource.value as Int?

        val isTwoState = value != null && value == 2103

        // Branches are checked in order, so a code matching an earlier branch never reaches a
        // later one; for example 2103 always gets the OTP texts.
        if (isTwoState) {
            it.label1.setText(getString(R.string.otp_max_attempt_title))
            it.label2.setText(getString(R.string.otp_max_attempt_desc))

        } else if (unableCodes.contains(value) || (value != null && value == TPSignStatus.FAILED.value) || (value != null && value == TPSignStatus.MAX_REACHED.value)) {
            it.label1.setText(getString(R.string.checkout_failed_title2))
            val label2 = it.label2
            // A header passed in the arguments replaces the default description whenever it is
            // non-null.
            val str2 = headerSource.value as String?
            label2.setText(
                str2 ?: getString(R.string.checkout_failed_header2)
            )
        } else if (rejectCodes.contains(value)) {

            it.label1.setText(getString(R.string.checkout_failed_title))
            val label2 = it.label2
            val str3 = headerSource.value as String?
            label2.setText(
                str3 ?: getString(R.string.checkout_failed_header)
            )
        } else {
            // The fallback texts come from ConfigLoader by key and are trimmed; a supplied header
            // still takes precedence for the second label.
            val str4 = ConfigLoader.getLocalized("samsung_kyc_failed_reject_title")
            it.label1.setText(str4.trim().toString())
            val label22 = it.label2
            label22.setText(
                headerSource.value as String?
                    ?: ConfigLoader.getLocalized("samsung_kyc_failed_reject_desc").trim().toString()
            )
        }

        it.btnSubmit.setOnClickListener(ViewClickListener(24, this))
    }

    override fun setupToolbar(txtTitle: TextView): Boolean {
        // The toolbar title is whatever title was passed to newInstance, possibly null.
        txtTitle.text = titleSource.value as String?
        return true
    }
}
